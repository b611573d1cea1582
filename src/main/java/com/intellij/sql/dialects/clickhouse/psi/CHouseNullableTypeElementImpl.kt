/*
 * Maps a ClickHouse Nullable type element to its DAS type: createDasType wraps the given inner
 * type in a CHouseNullableType and returns it as a CHouseSimpleGenericType.
 */
package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.dialects.clickhouse.types.CHouseNullableType
import com.intellij.database.dialects.clickhouse.types.CHouseSimpleGenericType
import com.intellij.database.types.DasType
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.impl.SqlSimpleConstructedTypeElementBase

class CHouseNullableTypeElementImpl(elementType: IElementType) : SqlSimpleConstructedTypeElementBase(elementType) {
  override fun createDasType(innerType: DasType): CHouseSimpleGenericType {
    return CHouseNullableType(innerType)
  }
}
