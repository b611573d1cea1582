// Stand-in for the host IDE: what a Dbms can script, by server version.
package com.intellij.database.script.generator

import com.intellij.database.util.Version

interface ScriptingCapabilities {
  fun interface VersionedCapability<T> {
    operator fun get(version: Version): T
  }
}
