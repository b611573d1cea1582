/*
 * Gives the ClickHouse JSON type element a fixed DAS type, built from the name "json" alone,
 * without looking at any child elements.
 */
package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.types.DasType
import com.intellij.database.types.DasUnresolvedTypeReference
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.impl.SqlDasTypeAwareDeepRecursiveElement
import com.intellij.sql.psi.impl.SqlTypeElementBase

import kotlin.DeepRecursiveScope

class CHouseJsonTypeElementImpl(elementType: IElementType) : SqlTypeElementBase(elementType) {
  // JSON is represented as an unresolved type reference
  override suspend fun DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>.computeDasType(): DasType? {
    return DasUnresolvedTypeReference.of("json")
  }
}
