// Stand-in for the host IDE: hands out a Dbms's producers of create, drop and alter scripts; the generic ones by default.
package com.intellij.database.dialects.base.generator

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase
import com.intellij.database.dialects.base.generator.producers.AlterUnknown
import com.intellij.database.dialects.base.generator.producers.CreateOther
import com.intellij.database.dialects.base.generator.producers.CreateProducer
import com.intellij.database.dialects.base.generator.producers.DropProducer
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.model.DataType
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.script.generator.ScriptingOption

abstract class ScriptGeneratorHelper(val dbms: Dbms) {
  open fun getSupportsCreateIfNotExists(): Set<ObjectKind> = emptySet()

  open fun isOptionSupported(option: ScriptingOption<*>): Boolean = false

  open fun isMaxForbidden(d: DataType): Boolean = false

  open fun createProducerImpl(context: ScriptingContext, element: BasicElement): CreateProducer<*> = CreateOther(context, element)

  open fun createDropProducerImpl(context: ScriptingContext, element: BasicElement): DropProducer<*> = DropProducerBase(context, element)

  open fun createAlterProducerImpl(context: ScriptingContext, elements: ElementAlteration<*>): AlterProducerBase<*> = AlterUnknown(context, elements)
}
