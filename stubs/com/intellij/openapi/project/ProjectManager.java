// Stand-in for the host IDE: the projects, of which the stand-in has only the default one.
package com.intellij.openapi.project;

public final class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();
  private final Project myDefaultProject = new Project() {};

  public static ProjectManager getInstance() {
    return INSTANCE;
  }

  public Project getDefaultProject() {
    return myDefaultProject;
  }
}
