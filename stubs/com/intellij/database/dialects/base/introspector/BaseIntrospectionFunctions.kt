// Stand-in for the host IDE: helpers of the introspectors.
package com.intellij.database.dialects.base.introspector

import com.intellij.database.model.properties.CompositeText
import com.intellij.database.script.SimpleCompositeText

object BaseIntrospectionFunctions {
  fun toCompositeText(text: String, kind: CompositeText.Kind): CompositeText = SimpleCompositeText(text, kind)
}
