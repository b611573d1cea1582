// Stand-in for the host IDE: what a script is generated for, and the statements and errors it gets.
package com.intellij.database.dialects.base.generator

import com.intellij.database.script.generator.ScriptingOption
import com.intellij.database.util.Version
import com.intellij.sql.dialects.base.SqlLanguageDialectBase

class ScriptingContext(val helper: ScriptGeneratorHelper, val sqlDef: SqlLanguageDialectBase?, val version: Version, val options: Set<ScriptingOption<*>>) {
  val statements = mutableListOf<String>()
  val errors = mutableListOf<String>()
}
