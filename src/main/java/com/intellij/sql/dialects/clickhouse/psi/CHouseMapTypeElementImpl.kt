/*
 * Maps a ClickHouse Map type element to its DAS type: createDasType pairs the given left and right
 * types, in that order, into a CHouseMapType.
 */
package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.dialects.clickhouse.types.CHouseMapType
import com.intellij.database.types.DasType
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.impl.SqlBiConstructedTypeElementBase

class CHouseMapTypeElementImpl(elementType: IElementType) : SqlBiConstructedTypeElementBase(elementType) {
  override fun createDasType(leftType: DasType, rightType: DasType): DasType {
    return CHouseMapType(leftType, rightType)
  }
}
