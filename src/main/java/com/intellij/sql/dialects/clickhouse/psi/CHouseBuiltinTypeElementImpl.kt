/*
 * Resolves ClickHouse built-in type names to DAS types, then refines date-time types with
 * parameters written on the element. parseBuiltinTypeBase does a case-sensitive lookup when the
 * element starts with a reference. Otherwise it joins the leading reference and keyword children
 * into one name and looks that up case-insensitively, keeping the spelling as written. adjustType
 * then applies an explicit time zone to DateTime, and precision and time zone to DateTime64, taken
 * from child nodes. Any other type goes to the base class.
 */
package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.dialects.clickhouse.types.CHouseDateTime64Type
import com.intellij.database.dialects.clickhouse.types.CHouseDateTimeType
import com.intellij.database.dialects.clickhouse.types.CHouseTypeSystem
import com.intellij.database.types.DasBuiltinType
import com.intellij.database.types.DasType
import com.intellij.database.types.withName
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import com.intellij.sql.psi.SqlKeywordTokenType
import com.intellij.sql.psi.SqlReferenceExpression
import com.intellij.sql.psi.SqlStringLiteralExpression
import com.intellij.sql.psi.impl.SqlBuiltinTypeElementImpl
import com.intellij.sql.psi.impl.SqlImplUtil
import com.intellij.psi.tree.IElementType

class CHouseBuiltinTypeElementImpl : SqlBuiltinTypeElementImpl {
  constructor(elementType: IElementType) : super(elementType)

  protected override fun parseBuiltinTypeBase(): DasType? {
    val first = firstChild
    // A leading reference is resolved only through the case-sensitive table. A miss returns null
    // without trying the case-insensitive path.
    if (first is SqlReferenceExpression) return CHouseTypeSystem.caseSensitiveTypes.get(first.text)

    // Whitespace and comments are dropped, and collection stops at the first child that is neither
    // a reference nor a keyword. For example, children `a`, space, `b`, `(` give the name "a b".
    val suggestedName = SqlImplUtil.sqlChildren(this).filter { it !is PsiWhiteSpace && it !is PsiComment }.takeWhile { it is SqlReferenceExpression || it.elementType is SqlKeywordTokenType }
        .joinToString(" ") { it.text }
    val caseInsensitiveTypes = CHouseTypeSystem.caseInsensitiveTypes
    // The lookup uses the uppercased name. If nothing matches, the element is not a known built-in
    // and null is returned.
    val matchedType = caseInsensitiveTypes.get(suggestedName.uppercase()) ?: return null
    var result = matchedType
    // When the matched class name differs from the written text, for example only in letter case,
    // a renamed copy carries the user's spelling.
    if (result.typeClass.name != suggestedName) {
      result = withName(matchedType, suggestedName)
    }
    return result
  }

  override fun adjustType(dasType: DasBuiltinType<*>): DasBuiltinType<*> {
    when(dasType) {
      is CHouseDateTimeType -> return adjustDateTimeType(dasType)
      is CHouseDateTime64Type -> return adjustDateTime64Type(dasType)
      else  -> return super.adjustType(dasType)
    }
  }

  private fun adjustDateTimeType(dasType: CHouseDateTimeType): CHouseDateTimeType {
    val timeZoneLiteral = PsiTreeUtil.getChildOfType<SqlStringLiteralExpression?>(this, SqlStringLiteralExpression::class.java)
    // No string literal child means no explicit time zone, so the type is returned unchanged.
    if (timeZoneLiteral == null) return dasType

    return dasType.copy(timeZoneLiteral.value)
  }

  private fun adjustDateTime64Type(dasType: CHouseDateTime64Type): CHouseDateTime64Type {
    // A value of -1 from getIntAttribute is treated as "no precision written".
    val precision = getIntAttribute()
    val timeZoneLiteral = PsiTreeUtil.getChildOfType<SqlStringLiteralExpression?>(this, SqlStringLiteralExpression::class.java)
    // If both parts are absent, the type is kept as is. Otherwise each missing part keeps the
    // value from dasType. For example, precision 3 with no literal gives a copy with precision 3
    // and the original time zone.
    if (precision == -1 && timeZoneLiteral == null) return dasType

    return dasType.copy(if (precision != -1) precision else dasType.precision, if (timeZoneLiteral != null) timeZoneLiteral.value else dasType.timeZone)
  }
}
