/*
 * Resolves ClickHouse type names and SQL expressions to DasType values. createDasType first looks
 * a DataType up in the two companion tables and adjusts the result with its precision, length or
 * DateTime arguments. Failing that, it tries the Enum kinds and then composite wrappers, and falls
 * back to UNKNOWN. Nullable, LowCardinality and Array call back into createDasType on their
 * argument, while Map, Tuple and the aggregate-function types are parsed as SQL text by the
 * dialect parser. The getDasType, asterisk and builtin-function overrides read types off the PSI
 * tree, and the companion tables are built once when the companion object is initialized.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.types.DasTypeSystemImpl
import com.intellij.database.model.DasColumn
import com.intellij.database.model.DataType
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.properties.DataTypeFactory
import com.intellij.database.symbols.DasSymbol
import com.intellij.database.types.DasArrayType
import com.intellij.database.types.DasBuiltinType
import com.intellij.database.types.DasBuiltinTypeWithLength
import com.intellij.database.types.DasBuiltinTypeWithLengthImpl
import com.intellij.database.types.DasBuiltinTypeWithPrecision
import com.intellij.database.types.DasBuiltinTypeWithPrecisionImpl
import com.intellij.database.types.DasSimpleBuiltinType
import com.intellij.database.types.DasSimpleBuiltinTypeClass
import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeCategory
import com.intellij.database.types.DasTypeSystemBase
import com.intellij.database.types.DasTypeWithScaleImpl
import com.intellij.database.types.mapDeepestComponent
import com.intellij.database.types.withName
import com.intellij.database.util.DbImplUtilCore
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.sql.dialects.BuiltinFunction
import com.intellij.sql.dialects.SqlDialectImplUtilCore
import com.intellij.sql.dialects.clickhouse.CHouseDialect
import com.intellij.sql.dialects.clickhouse.CHouseElementTypes
import com.intellij.sql.dialects.clickhouse.psi.CHouseJoinExpression
import com.intellij.sql.dialects.clickhouse.psi.CHouseLambdaLiteral
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlExpressionList
import com.intellij.sql.psi.SqlQueryExpression
import com.intellij.sql.psi.SqlReference
import com.intellij.sql.psi.SqlReferenceExpression
import com.intellij.sql.psi.SqlTableExpression
import com.intellij.sql.psi.SqlTableType
import com.intellij.sql.psi.impl.SqlImplUtil
import com.intellij.sql.psi.impl.SqlPsiElementFactory
import com.intellij.sql.psi.impl.TableBasedSqlTableTypeImpl

/**
 * Supplies ClickHouse defaults, name lookup and expression typing to the shared DasTypeSystemImpl
 * machinery; all the builtin instances it hands out are the shared companion constants.
 */
class CHouseTypeSystem(dbms: Dbms) : DasTypeSystemImpl(dbms) {
  override fun getIntType(): DasSimpleBuiltinType {
    return INT32
  }

  override fun getRealType(): DasSimpleBuiltinType {
    return FLOAT64
  }

  override fun getBooleanType(): DasBuiltinType<DasSimpleBuiltinTypeClass> {
    return BOOLEAN
  }

  override fun getDateType(): DasSimpleBuiltinType {
    return DATE
  }

  /**
   * The return type is narrowed to CHouseDateTimeType, so callers can use its DateTime-specific
   * copy methods without a cast.
   */
  override fun getDateTimeType(): CHouseDateTimeType {
    return DATETIME
  }

  /**
   * TIMESTAMP is DATETIME under another name, so it carries DateTime's class and category.
   */
  override fun getTimestampType(): DasBuiltinType<DasSimpleBuiltinTypeClass> {
    return TIMESTAMP
  }

  override fun getStringType(): DasSimpleBuiltinType {
    return STRING
  }

  /**
   * Only "int" and "integer", in any case, are rewritten; for example "INTEGER" becomes "Int32"
   * while "bigint" or "Int64" are returned unchanged.
   */
  override fun getNormalizedTypeName(name: String): String {
    if (name.equals("int", ignoreCase = true)) return "Int32"
    else if (name.equals("integer", ignoreCase = true)) return "Int32"
    return name
  }

  /**
   * TIME, TIMESTAMP and DATE_TIME all share the name "DateTime". Categories not listed here, for
   * example arrays, yield null.
   */
  override fun getDefaultTypeName(cat: DasTypeCategory): String? {
    return when (cat) {
      DasTypeCategory.INTEGER -> "Int64"
      DasTypeCategory.REAL -> "Float64"
      DasTypeCategory.STRING -> "String"
      DasTypeCategory.BOOLEAN -> "UInt8"
      DasTypeCategory.DATE_TIME -> "DateTime"
      DasTypeCategory.DATE -> "Date"
      DasTypeCategory.TIME -> "DateTime"
      DasTypeCategory.TIMESTAMP -> "DateTime"
      DasTypeCategory.INTERVAL -> "Interval"
      DasTypeCategory.BYTES -> "FixedString"
      else -> null
    }
  }

  override fun doCreateArrayType(componentType: DasType): CHouseArrayType {
    return CHouseArrayType(componentType)
  }

  /**
   * Table types are spelled with ClickHouse's Nested wrapper; args "a Int32, b String" gives
   * "Nested(a Int32, b String)".
   */
  override fun getTableTypeSpecification(args: String): String {
    return "Nested($args)"
  }

  /**
   * Builtin names win over everything else, so a name found in either table never reaches the Enum
   * or composite parsing. Anything unmatched ends as UNKNOWN rather than null.
   */
  override fun createDasType(dataType: DataType): DasType {
    val base = createBuiltinTypeBase(dataType)
    if (base != null) {
      val adjusted = adjust(base, dataType)
      if (adjusted != null) return adjusted
    }
    return createEnumType(dataType)
           ?: createCompositeType(dataType)
           ?: DasTypeSystemBase.UNKNOWN
  }

  private fun createBuiltinTypeBase(dataType: DataType): DasBuiltinType<*>? {
    // Exact-case names are looked up first, then case-insensitive aliases.
    val typeName = dataType.typeName
    // Exact match: "Int32" or "FixedString" is found here and returned as the shared instance.
    val sensType = caseSensitiveTypes[typeName]
    if (sensType != null) return sensType
    // "varchar" upper-cases to "VARCHAR" and hits the alias entry. "int32" upper-cases to "INT32",
    // which is not a key in this table, so it returns null and continues to the Enum and composite
    // checks.
    val insensType = caseInsensitiveTypes[StringUtil.toUpperCase(typeName)] ?: return null
    // When the user's spelling differs from the table entry's name, a renamed copy is returned so
    // the user's spelling is kept; "varchar" yields a String-based type named "varchar".
    return if (insensType.typeClass.name != typeName) withName(insensType, typeName) else insensType
  }

  /**
   * size -1 and scale 0 mean the argument was absent. Each branch returns a copy, so the shared
   * table instances are never changed.
   */
  private fun adjust(type: DasBuiltinType<*>, dataType: DataType): DasBuiltinType<*>? {
    val size = dataType.size
    val scale = dataType.scale
    val arg = dataType.vagueArg
    // Decimal(10, 2) gives size 10, scale 2 and a copy with both. A bare Decimal, with size -1 and
    // scale 0, falls through and keeps the table instance.
    if (type is DasBuiltinTypeWithPrecision && (size != -1 || scale != 0)) {
      return type.copy(size, scale) as DasBuiltinType<*>
    }
    // FixedString(16) becomes a copy with length 16; without a length, the shared FIXED_STRING is
    // returned as is.
    if (type is DasBuiltinTypeWithLength && size != -1) {
      return type.copy(size) as DasBuiltinType<*>
    }
    // DateTime('Etc/UTC') carries its time zone in the vague argument, which is unquoted to
    // Etc/UTC before copying.
    if (type is CHouseDateTimeType && arg != null) {
      return type.copy(StringUtil.unquoteString(arg))
    }
    if (type is CHouseDateTime64Type) {
      if (arg != null) {
        // DateTime64 can have two arguments: precision and timezone.
        var p = arg.indexOf(',')
        if (p < 0) {
          // A single argument must be an integer precision, so DateTime64(3) becomes a copy with
          // precision 3. A non-numeric single argument returns the type unchanged.
          return type.copy(arg.toIntOrNull() ?: return type)
        }

        // Handle comma such as ', '
        val precision = StringUtil.parseInt(arg.substring(0, p).trim(), -1)

        // Handle quoting such as "'Etc/UTC'" or ' "Etc/UTC" '
        p += 1
        // For "3, 'Etc/UTC'", p is 1, the precision text "3" parses to 3, and the rest after the
        // comma trims to 'Etc/UTC' and unquotes to Etc/UTC. A precision that does not parse
        // becomes -1.
        val timeZone = StringUtil.unquoteString(arg.substring(p).trim())

        return type.copy(precision, timeZone)
      }
      // Without a vague argument, the precision comes from the size field, which may be -1 when
      // absent.
      return type.copy(size)
    }
    return type
  }

  /**
   * Names are matched with exact case, so "nullable" is not recognised here and ends as UNKNOWN in
   * createDasType.
   */
  private fun createCompositeType(dataType: DataType): DasType? {
    return when (dataType.typeName) {
      "Nullable" -> {
        return createSimpleConstructedType(::CHouseNullableType, dataType)
      }
      "LowCardinality" -> {
        return createSimpleConstructedType(::CHouseLowCardinalityType, dataType)
      }
      "Map" -> {
        return parseAsType(dataType)
      }
      "Array" -> {
        return createSimpleConstructedType(::CHouseArrayType, dataType)
      }
      "Tuple" -> {
        return parseAsType(dataType)
      }
      "AggregateFunction" -> {
        return parseAsType(dataType)
      }
      "SimpleAggregateFunction" -> {
        return parseAsType(dataType)
      }
      else -> null
    }
  }

  /**
   * Nullable(String) has vague argument "String", which is turned back into a DataType and
   * resolved recursively, giving CHouseNullableType(STRING). Nesting such as Array(Nullable(Int8))
   * unwinds one wrapper per call.
   */
  private fun createSimpleConstructedType(constructor: (DasType) -> DasType, dataType: DataType): DasType {
    val vagueArg = dataType.vagueArg ?: ""
    val type = DataTypeFactory.of(vagueArg)
    return constructor(createDasType(type))
  }

  private fun parseAsType(dataType: DataType): DasType? {
    // Use our parser to create a type from the specification.
    val specification = dataType.specification
    val dialect = CHouseDialect.INSTANCE
    // Creating PSI needs a project. Any open project is used, and the default project when none is
    // open, since the parsed element is only read for its type.
    val project = DbImplUtilCore.getAnyProject() ?: ProjectManager.getInstance().defaultProject
    // The whole specification, for example Map(String, UInt64), is parsed as a data type, because
    // these forms take several arguments that the single-argument path cannot split. A parse that
    // yields no element gives null.
    val element = SqlPsiElementFactory.createDataTypeFromText(specification, dialect, project, null, false)
    return element?.dasType
  }

  private fun createEnumType(dataType: DataType): DasType? {
    val enumClass = when (dataType.typeName) {
      "Enum" -> CHouseEnumType.ENUM_CLASS
      "Enum8" -> CHouseEnumType.ENUM8_CLASS
      "Enum16" -> CHouseEnumType.ENUM16_CLASS
      else -> return null
    }
    // Each enum value text is split at its last '=', so "'x=y' = 2" gives name x=y and index 2. A
    // value with no '=' or an unparseable index gets 0. A repeated name keeps the index of its
    // last occurrence.
    val mappings = dataType.enumValues?.associate { s ->
      val p = s.lastIndexOf('=')
      if (p < 0) return@associate StringUtil.unquoteString(s.trim()) to 0
      val name = StringUtil.unquoteString(s.substring(0, p).trim())
      val index = StringUtil.parseInt(s.substring(p + 1).trim(), 0)
      name to index
    } ?: emptyMap()
    // With no enum values, the enum is built from an empty mapping.
    return CHouseEnumType.of(enumClass, mappings)
  }

  override fun getDasType(ref: SqlReference?, resolved: PsiElement?, symbol: DasSymbol?): DasType {
    // Symbols naming a type resolve only through the exact-case table, so an alias such as VARCHAR
    // used as a type symbol becomes UNKNOWN.
    if (symbol != null && symbol.kind == ObjectKind.OBJECT_TYPE) {
      return caseSensitiveTypes[symbol.name] ?: DasTypeSystemBase.UNKNOWN
    }
    val dasObject = symbol?.dasObject
    // A dictionary is typed as a table whose columns come from the dictionary object, so its
    // columns can be referenced like a table's.
    if (ref != null && dasObject != null && dasObject.kind == CHouseElementTypes.Kinds.DICTIONARY) {
      return TableBasedSqlTableTypeImpl.createTypeWithColumns(dasObject, resolved, ref.element,
                                                              DasColumn::class.java, ObjectKind.COLUMN)
    }
    val elementType = super.getDasType(ref, resolved, symbol)
    if (ref == null) return elementType
    val qualifier = ref.qualifier
    // An expression qualifier of an array type maps the element type onto the array's deepest component
    if (qualifier !is SqlExpression) return elementType
    val qType = qualifier.dasType
    if (qType is DasArrayType) {
      // The type system is taken from the qualifier's own context and not from this instance.
      val system = SqlImplUtil.getTypeSystem(qualifier)
      return mapDeepestComponent(qType, elementType, system)
    }
    return elementType
  }

  override fun getUnqualifiedAsteriskType(element: PsiElement): DasType? {
    // The search starts above the element itself (strict), so the nearest enclosing query owns the
    // asterisk.
    val queryExpression = PsiTreeUtil.getParentOfType(element, SqlQueryExpression::class.java, true)
    if (queryExpression == null) return null
    val tableExpression = queryExpression.tableExpression
    if (tableExpression == null) return null
    val fromClause = tableExpression.fromClause
    // A query without a FROM clause gets the cached single-column dummy table. A FROM clause
    // without an expression gives null.
    if (fromClause == null) return getDummyType(tableExpression)
    val fromExpression = fromClause.fromExpression
    if (fromExpression == null) return null
    // Joins compute their own asterisk type from both sides; other FROM expressions use their
    // plain type. The non-null assertion throws if that type is null.
    val type = (if (fromExpression is CHouseJoinExpression) fromExpression.getAsteriskType() else fromExpression.dasType)!!
    // Only table types are filtered; computed columns are removed so the asterisk expands to the
    // remaining columns.
    return if (type is SqlTableType) CHouseDialect.filterComputedColumns(type) else type
  }

  private fun getDummyType(tableExpression: SqlTableExpression): SqlTableType? {
    // The value is cached on the table expression and depends on it, so a change to that element
    // recomputes the dummy type.
    return CachedValuesManager.getCachedValue(tableExpression) {
      CachedValueProvider.Result.create(calcDummyType(tableExpression), tableExpression)
    }
  }

  /**
   * The single column "dummy" is typed with booleanType, which is the Int8-based BOOLEAN, and the
   * type belongs to the table expression's parent.
   */
  private fun calcDummyType(tableExpression: SqlTableExpression): SqlTableType {
    // SELECT * FROM <no FROM clause> -> SELECT * FROM <dummy>
    return SqlImplUtil.createType(listOf(SqlDialectImplUtilCore.col(tableExpression, null, "dummy", booleanType)), tableExpression.parent)
  }

  /**
   * Special-cases a few array and aggregate functions by reading argument types; null leaves the
   * return type to other handling.
   */
  override fun getBuiltinFunctionReturnType(
    prototype: BuiltinFunction.Prototype,
    nameElement: SqlReferenceExpression?,
    params: PsiElement?,
    routineElement: PsiElement
  ): DasType? {
    // Only a real expression list with a named function is inspected; anything else yields null.
    if (params !is SqlExpressionList || nameElement == null) return null
    val expressions = params.expressionList
    when (nameElement.name) {
      "arrayJoin" -> {
        if (expressions.isEmpty()) return null
        // arrayJoin over Array(String) yields String. A non-array first argument yields null.
        val leftType = expressions[0].dasType
        return (leftType as? DasArrayType)?.componentType
      }
      "arrayMap" -> {
        val lambda = PsiTreeUtil.getChildOfType(params, CHouseLambdaLiteral::class.java)
        // The result is an array of the lambda's return type; with no lambda among the arguments
        // it becomes Array of UNKNOWN.
        val lambdaReturn = lambda?.returnType ?: DasTypeSystemBase.UNKNOWN
        return this.getArrayType(lambdaReturn)
      }
      "arrayFirst" -> {
        if (expressions.isEmpty()) return null
        // The first argument's array component is returned, or null when that argument is not an
        // array.
        val firstArrayType = expressions[0].dasType
        return (firstArrayType as? DasArrayType)?.componentType
      }
      "arraySplit" -> {
        if (expressions.isEmpty()) return null
        val first = expressions[0].dasType
        // The first argument's type is wrapped once more, so an Array(Int32) argument gives
        // Array(Array(Int32)).
        return this.getArrayType(first)
      }
      "sumMap" -> {
        // The arguments are typed together as one tuple type.
        return SqlImplUtil.getTupleType(params, false)
      }
      "groupArray" -> {
        // groupArray(x) gives an array of x's type; with no arguments it returns null.
        return if (expressions.isEmpty()) null
        else this.getArrayType(expressions[0].dasType)
      }
    }
    return null
  }

  /**
   * Shared builtin instances referenced by the lookup tables and the getters. withName makes
   * renamed copies, which keep the original's class and category.
   */
  companion object {
    @JvmField
    val UINT8 = DasSimpleBuiltinType.of("UInt8", DasTypeCategory.INTEGER)
    @JvmField
    val UINT16 = DasSimpleBuiltinType.of("UInt16", DasTypeCategory.INTEGER)
    @JvmField
    val UINT32 = DasSimpleBuiltinType.of("UInt32", DasTypeCategory.INTEGER)
    @JvmField
    val UINT64 = DasSimpleBuiltinType.of("UInt64", DasTypeCategory.INTEGER)
    @JvmField
    val INT8 = DasSimpleBuiltinType.of("Int8", DasTypeCategory.INTEGER)
    /**
     * BOOLEAN is Int8 under another name, so booleans share Int8's integer category.
     */
    @JvmField
    val BOOLEAN: DasBuiltinType<DasSimpleBuiltinTypeClass> = withName(INT8, "BOOLEAN")
    @JvmField
    val INT16 = DasSimpleBuiltinType.of("Int16", DasTypeCategory.INTEGER)
    @JvmField
    val INT32 = DasSimpleBuiltinType.of("Int32", DasTypeCategory.INTEGER)
    @JvmField
    val INT64 = DasSimpleBuiltinType.of("Int64", DasTypeCategory.INTEGER)
    /**
     * Decimal carries precision and scale, which is what lets adjust attach them.
     */
    @JvmField
    val DECIMAL: DasBuiltinTypeWithPrecisionImpl = DasBuiltinTypeWithPrecisionImpl.of(DasSimpleBuiltinTypeClass.of("Decimal", DasTypeCategory.REAL))
    @JvmField
    val FLOAT32 = DasSimpleBuiltinType.of("Float32", DasTypeCategory.REAL)
    @JvmField
    val FLOAT64 = DasSimpleBuiltinType.of("Float64", DasTypeCategory.REAL)
    @JvmField
    val DATE = DasSimpleBuiltinType.of("Date", DasTypeCategory.DATE)
    @JvmField
    val DATETIME: CHouseDateTimeType = CHouseDateTimeType.of()
    @JvmField
    val TIMESTAMP: DasBuiltinType<DasSimpleBuiltinTypeClass> = withName(DATETIME, "TIMESTAMP")
    /**
     * FixedString carries a length, which adjust fills from the DataType size.
     */
    @JvmField
    val FIXED_STRING: DasBuiltinTypeWithLengthImpl = DasBuiltinTypeWithLengthImpl.of(DasSimpleBuiltinTypeClass.of("FixedString", DasTypeCategory.STRING))
    @JvmField
    val STRING = DasSimpleBuiltinType.of("String", DasTypeCategory.STRING)
    /**
     * IPv4 and IPv6 are created without a category argument.
     */
    @JvmField
    val IPv4 = DasSimpleBuiltinType.of("IPv4")
    /**
     * IPv4 and IPv6 appear both in the exact-case table under their own names and in the alias
     * table as INET4 and INET6.
     */
    @JvmField
    val IPv6 = DasSimpleBuiltinType.of("IPv6")

    // Aliases keyed by their upper-cased name for case-insensitive lookup.
    @JvmField
    val caseInsensitiveTypes: Map<String, DasBuiltinType<*>> = listOf<DasBuiltinType<*>>(
      withName(UINT8, "INT1 UNSIGNED"),
      withName(UINT8, "TINYINT UNSIGNED"),
      withName(UINT16, "SMALLINT UNSIGNED"),
      withName(UINT32, "INTEGER UNSIGNED"),
      withName(UINT32, "INT UNSIGNED"),
      withName(UINT32, "MEDIUMINT UNSIGNED"),
      withName(UINT64, "BIGINT UNSIGNED"),
      withName(INT8, "BOOL"),
      BOOLEAN,
      withName(INT8, "INT1 SIGNED"),
      withName(INT8, "TINYINT SIGNED"),
      withName(INT8, "INT1"),
      withName(INT8, "TINYINT"),
      withName(INT8, "BYTE"),
      withName(INT16, "SMALLINT"),
      withName(INT16, "SMALLINT SIGNED"),
      withName(INT32, "INTEGER SIGNED"),
      withName(INT32, "INT SIGNED"),
      withName(INT32, "MEDIUMINT"),
      withName(INT32, "MEDIUMINT SIGNED"),
      withName(INT32, "INTEGER"),
      withName(INT32, "INT"),
      withName(INT64, "BIGINT SIGNED"),
      withName(INT64, "BIGINT"),
      DECIMAL,
      withName(DECIMAL, "FIXED"),
      withName(DECIMAL, "NUMERIC"),
      withName(DECIMAL, "DEC"),
      DasTypeWithScaleImpl.of(DasSimpleBuiltinTypeClass.of("DECIMAL32", DasTypeCategory.REAL)),
      DasTypeWithScaleImpl.of(DasSimpleBuiltinTypeClass.of("DECIMAL64", DasTypeCategory.REAL)),
      DasTypeWithScaleImpl.of(DasSimpleBuiltinTypeClass.of("DECIMAL128", DasTypeCategory.REAL)),
      DasTypeWithScaleImpl.of(DasSimpleBuiltinTypeClass.of("DECIMAL256", DasTypeCategory.REAL)),
      withName(FLOAT32, "SINGLE"),
      withName(FLOAT32, "FLOAT"),
      withName(FLOAT32, "REAL"),
      withName(FLOAT64, "DOUBLE"),
      DATE,
      DasSimpleBuiltinType.of("Date32", DasTypeCategory.DATE),
      DATETIME,
      withName(DATETIME, "DATETIME32"),
      TIMESTAMP,
      CHouseDateTime64Type.of(),
      withName(FIXED_STRING, "BINARY"),
      withName(STRING, "BINARY VARYING"),
      withName(STRING, "BYTEA"),
      withName(STRING, "CHAR"),
      withName(STRING, "CHARACTER"),
      withName(STRING, "VARCHAR"),
      withName(STRING, "VARCHAR2"),
      withName(STRING, "CHAR VARYING"),
      withName(STRING, "CHARACTER VARYING"),
      withName(STRING, "NCHAR"),
      withName(STRING, "NATIONAL CHAR"),
      withName(STRING, "NATIONAL CHARACTER"),
      withName(STRING, "NVARCHAR"),
      withName(STRING, "NCHAR VARYING"),
      withName(STRING, "NATIONAL CHAR VARYING"),
      withName(STRING, "NATIONAL CHARACTER VARYING"),
      withName(STRING, "CLOB"),
      withName(STRING, "CHAR LARGE OBJECT"),
      withName(STRING, "CHARACTER LARGE OBJECT"),
      withName(STRING, "NCHAR LARGE OBJECT"),
      withName(STRING, "NATIONAL CHARACTER LARGE OBJECT"),
      withName(STRING, "TINYTEXT"),
      withName(STRING, "MEDIUMTEXT"),
      withName(STRING, "TEXT"),
      withName(STRING, "LONGTEXT"),
      withName(STRING, "TINYBLOB"),
      withName(STRING, "MEDIUMBLOB"),
      withName(STRING, "LONGBLOB"),
      withName(STRING, "BLOB"),
      withName(STRING, "BINARY LARGE OBJECT"),
      withName(IPv4, "INET4"),
      withName(IPv6, "INET6")
    ).associateByTo(HashMap()) { StringUtil.toUpperCase(it.typeClass.name) }

    // Native type names, matched with exact case.
    @JvmField
    val caseSensitiveTypes: Map<String, DasBuiltinType<*>> = listOf<DasBuiltinType<*>>(
      UINT8,
      UINT16,
      UINT32,
      UINT64,
      DasSimpleBuiltinType.of("UInt128", DasTypeCategory.INTEGER),
      DasSimpleBuiltinType.of("UInt256", DasTypeCategory.INTEGER),
      INT8,
      INT16,
      INT32,
      INT64,
      DasSimpleBuiltinType.of("Int128", DasTypeCategory.INTEGER),
      DasSimpleBuiltinType.of("Int256", DasTypeCategory.INTEGER),
      FLOAT32,
      FLOAT64,
      DasSimpleBuiltinType.of("IntervalSecond", DasTypeCategory.INTERVAL),
      DasSimpleBuiltinType.of("IntervalMinute", DasTypeCategory.INTERVAL),
      DasSimpleBuiltinType.of("IntervalHour", DasTypeCategory.INTERVAL),
      DasSimpleBuiltinType.of("IntervalDay", DasTypeCategory.INTERVAL),
      DasSimpleBuiltinType.of("IntervalWeek", DasTypeCategory.INTERVAL),
      DasSimpleBuiltinType.of("IntervalMonth", DasTypeCategory.INTERVAL),
      DasSimpleBuiltinType.of("IntervalQuarter", DasTypeCategory.INTERVAL),
      DasSimpleBuiltinType.of("IntervalYear", DasTypeCategory.INTERVAL),
      STRING,
      FIXED_STRING,
      DasSimpleBuiltinType.of("Point"),
      DasSimpleBuiltinType.of("Ring"),
      DasSimpleBuiltinType.of("Polygon"),
      DasSimpleBuiltinType.of("MultiPolygon"),
      IPv4,
      IPv6,
      DasSimpleBuiltinType.of("UUID"),
      DasSimpleBuiltinType.of("Nothing")
    ).associateByTo(HashMap()) { b -> b.typeClass.name }
  }
}
