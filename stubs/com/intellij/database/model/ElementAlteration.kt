// Stand-in for the host IDE: an element as it is and as it is to become.
package com.intellij.database.model

import com.intellij.database.model.basic.BasicElement

class ElementAlteration<out E : BasicElement>(val sourceElement: E, val targetElement: E)
