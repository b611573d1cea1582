// Stand-in for the host IDE: an open project.
package com.intellij.openapi.project;

public interface Project {
}
