/*
 * Defines the ClickHouse SQL dialect: it registers the dialect's built-in type names, supported
 * operators, statement separators and virtual columns, and adjusts how references resolve and
 * which resolve targets are accepted. Built-in function lookup goes through a wrapper that also
 * recognises aggregate function names carrying combinator suffixes such as If, Array, State or
 * Merge, derives their prototypes from the base definition, and caches the results. Column names
 * that contain a dot are grouped by prefix into synthetic column definitions whose type is a table
 * of the sub-columns, so the prefix itself resolves like a column. Static data is kept in a holder
 * class that the JVM initialises on first access.
 */
package com.intellij.sql.dialects.clickhouse;

import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.database.Dbms;
import com.intellij.database.dialects.clickhouse.types.CHouseMapType;
import com.intellij.database.model.DasNamespace;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasRoutine;
import com.intellij.database.model.DasTypedObject;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.ObjectName;
import com.intellij.database.model.PsiColumn;
import com.intellij.database.model.properties.DataTypeFactory;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.database.types.DasArrayType;
import com.intellij.database.types.DasType;
import com.intellij.database.types.DasTypeSystem;
import com.intellij.database.types.DasTypeSystemBase;
import com.intellij.database.types.DasTypeSystems;
import com.intellij.database.util.Case;
import com.intellij.database.util.TreePattern;
import com.intellij.lang.Language;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveState;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.sql.dialects.BuiltinFunction;
import com.intellij.sql.dialects.BuiltinFunction.ParamType;
import com.intellij.sql.dialects.BuiltinFunction.Parameter;
import com.intellij.sql.dialects.BuiltinFunction.ParameterBlock;
import com.intellij.sql.dialects.BuiltinFunction.ParameterBlockType;
import com.intellij.sql.dialects.BuiltinFunction.Prototype;
import com.intellij.sql.dialects.BuiltinFunction.SimpleParameter;
import com.intellij.sql.dialects.BuiltinFunction.SyntaxParameter;
import com.intellij.sql.dialects.BuiltinFunction.Type;
import com.intellij.sql.dialects.ReservedEntity;
import com.intellij.sql.dialects.SqlDialectImplUtilCore;
import com.intellij.sql.dialects.SqlLanguageDialectEx;
import com.intellij.sql.dialects.base.SqlLanguageDialectBase;
import com.intellij.sql.dialects.base.TokensHelper;
import com.intellij.sql.dialects.clickhouse.refactoring.CHouseExtractFunctionHelper;
import com.intellij.sql.dialects.functions.SqlFunctionsUtil;
import com.intellij.sql.psi.SqlBinaryExpression;
import com.intellij.sql.psi.SqlColumnDefinition;
import com.intellij.sql.psi.SqlCommonKeywords;
import com.intellij.sql.psi.SqlCommonTokens;
import com.intellij.sql.psi.SqlCompositeElementTypes;
import com.intellij.sql.psi.SqlDbElementType;
import com.intellij.sql.psi.SqlExpression;
import com.intellij.sql.psi.SqlExpressionList;
import com.intellij.sql.psi.SqlReference;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.SqlRoutineDefinition;
import com.intellij.sql.psi.SqlScopeProcessor;
import com.intellij.sql.psi.SqlTableType;
import com.intellij.sql.psi.SqlTypeElement;
import com.intellij.sql.psi.SqlTypedDefinition;
import com.intellij.sql.psi.impl.SqlFileImpl;
import com.intellij.sql.psi.impl.SqlImplUtil;
import com.intellij.sql.psi.impl.SqlPositionalReference;
import com.intellij.sql.psi.impl.SubtractedSqlTableTypeImpl;
import com.intellij.sql.psi.impl.TableBasedSqlTableTypeImpl;
import com.intellij.sql.refactoring.extractFunction.SqlExtractFunctionHelper;
import com.intellij.sql.symbols.DasSymbolUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.CollectionFactory;
import com.intellij.util.containers.ConcurrentFactoryMap;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.sql.dialects.clickhouse.CHouseOptionalKeywords.CH_SOUNDS;
import static com.intellij.sql.psi.SqlElementTypes.SQL_AND;
import static com.intellij.sql.psi.SqlElementTypes.SQL_COLLATE;
import static com.intellij.sql.psi.SqlElementTypes.SQL_IN;
import static com.intellij.sql.psi.SqlElementTypes.SQL_IS;
import static com.intellij.sql.psi.SqlElementTypes.SQL_LIKE;
import static com.intellij.sql.psi.SqlElementTypes.SQL_NOT;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_ASSIGN;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_BITWISE_AND;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_BITWISE_OR;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_BITWISE_XOR;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_DIV;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_EQ;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_GE;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_GT;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_INVERT;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_LE;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_LEFT_SHIFT;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_LOGICAL_AND;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_LOGICAL_OR;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_LT;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_MINUS;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_MODULO;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_MUL;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_NEQ;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_NEQ2;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_NOT2;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_NULLSAFE_EQ;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_PLUS;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OP_RIGHT_SHIFT;
import static com.intellij.sql.psi.SqlElementTypes.SQL_OR;
import static com.intellij.util.ObjectUtils.tryCast;

public final class CHouseDialect extends SqlLanguageDialectBase {
  /**
   * Shared dialect object; the constructor is private. The nested function wrapper, the Suffix
   * constants and the fake column definitions all reach the dialect through this field.
   */
  public static final CHouseDialect INSTANCE = new CHouseDialect();

  private CHouseDialect() {
    super("ClickHouse");
  }

  @Override
  protected @NotNull TokensHelper createTokensHelper() {
    // Function lookups from the tokens helper go through SuffixedBuiltinFunctions, so names like
    // an aggregate plus a combinator suffix are known as built-ins.
    return new TokensHelper(CHouseTokens.class, new SuffixedBuiltinFunctions());
  }

  @Override
  protected void addTypes(Map<String, BuiltinFunction.Type> map) {
    // The base dialect's types are registered first. The Types constants carry their own type
    // names; every other ClickHouse type is registered under a name spelled the same as its data
    // type.
    super.addTypes(map);

    SqlFunctionsUtil.addSimpleType(map, Types.ANY_NA);
    SqlFunctionsUtil.addSimpleType(map, Types.STRING_OR_TOKEN);
    SqlFunctionsUtil.addSimpleType(map, Types.STRING_OR_SCHEMA);

    SqlFunctionsUtil.addSimpleType(map, "UInt8", "UInt8", this);
    SqlFunctionsUtil.addSimpleType(map, "UInt16", "UInt16", this);
    SqlFunctionsUtil.addSimpleType(map, "UInt32", "UInt32", this);
    SqlFunctionsUtil.addSimpleType(map, "UInt64", "UInt64", this);
    SqlFunctionsUtil.addSimpleType(map, "UInt256", "UInt256", this);
    SqlFunctionsUtil.addSimpleType(map, "Int8", "Int8", this);
    SqlFunctionsUtil.addSimpleType(map, "Int16", "Int16", this);
    SqlFunctionsUtil.addSimpleType(map, "Int32", "Int32", this);
    SqlFunctionsUtil.addSimpleType(map, "Int64", "Int64", this);
    SqlFunctionsUtil.addSimpleType(map, "Int128", "Int128", this);
    SqlFunctionsUtil.addSimpleType(map, "Int256", "Int256", this);
    SqlFunctionsUtil.addSimpleType(map, "Float32", "Float32", this);
    SqlFunctionsUtil.addSimpleType(map, "Float64", "Float64", this);
    SqlFunctionsUtil.addSimpleType(map, "Decimal", "Decimal", this);
    SqlFunctionsUtil.addSimpleType(map, "Decimal32", "Decimal32", this);
    SqlFunctionsUtil.addSimpleType(map, "Decimal64", "Decimal64", this);
    SqlFunctionsUtil.addSimpleType(map, "Decimal128", "Decimal128", this);
    SqlFunctionsUtil.addSimpleType(map, "Decimal256", "Decimal256", this);
    SqlFunctionsUtil.addSimpleType(map, "Date", "Date", this);
    SqlFunctionsUtil.addSimpleType(map, "DateTime", "DateTime", this);
    SqlFunctionsUtil.addSimpleType(map, "DateTime64", "DateTime64", this);

    // Interval types, one per time unit.
    SqlFunctionsUtil.addSimpleType(map, "IntervalSecond", "IntervalSecond", this);
    SqlFunctionsUtil.addSimpleType(map, "IntervalMinute", "IntervalMinute", this);
    SqlFunctionsUtil.addSimpleType(map, "IntervalHour", "IntervalHour", this);
    SqlFunctionsUtil.addSimpleType(map, "IntervalDay", "IntervalDay", this);
    SqlFunctionsUtil.addSimpleType(map, "IntervalWeek", "IntervalWeek", this);
    SqlFunctionsUtil.addSimpleType(map, "IntervalMonth", "IntervalMonth", this);
    SqlFunctionsUtil.addSimpleType(map, "IntervalQuarter", "IntervalQuarter", this);
    SqlFunctionsUtil.addSimpleType(map, "IntervalYear", "IntervalYear", this);

    SqlFunctionsUtil.addSimpleType(map, "String", "String", this);
    SqlFunctionsUtil.addSimpleType(map, "FixedString", "FixedString", this);
    // Array, Tuple and the two aggregate-function types are registered as the same Types objects
    // that Suffix puts into derived prototypes, so those prototypes refer to registered types.
    SqlFunctionsUtil.addSimpleType(map, Types.ARRAY);
    SqlFunctionsUtil.addSimpleType(map, Types.TUPLE);
    SqlFunctionsUtil.addSimpleType(map, "Enum", "Enum", this);
    SqlFunctionsUtil.addSimpleType(map, "UUID", "UUID", this);
    SqlFunctionsUtil.addSimpleType(map, "Expression", "Expression", this);
    SqlFunctionsUtil.addSimpleType(map, "LowCardinality", "LowCardinality", this);
    SqlFunctionsUtil.addSimpleType(map, "Map", "Map", this);
    SqlFunctionsUtil.addSimpleType(map, "IPv4", "IPv4", this);
    SqlFunctionsUtil.addSimpleType(map, "IPv6", "IPv6", this);
    SqlFunctionsUtil.addSimpleType(map, Types.AGGREGATE_FUNCTION);
    SqlFunctionsUtil.addSimpleType(map, Types.SIMPLE_AGGREGATE_FUNCTION);
  }

  @Override
  public @NotNull Dbms getDbms() {
    return Dbms.CLICKHOUSE;
  }

  @Override
  public boolean processReservedEntitiesWithType(@Nullable String shortName, @NotNull PsiElement place, boolean isResolve, @NotNull SqlScopeProcessor processor) {
    // Virtual columns from RE_COLUMNS are offered only when the processor expects columns; a false
    // result from the helper means the processor asked to stop, and that is passed straight up.
    if (processor.isExpected(ObjectKind.COLUMN)) {
      for (ReservedEntity.Typed type : LazyData.RE_COLUMNS) {
        if (!processReservedEntitiesWithTypeSimple(type, type.type, shortName, place, isResolve, processor, true, true)) {
          return false;
        }
      }
    }
    // Fallback objects are offered only for references without a qualifier. Unlike the column
    // loop, which passes true as the last flag, this loop passes isResolve.
    if (place instanceof SqlReferenceExpression refExpr && refExpr.getQualifierExpression() == null) {
      for (ReservedEntity type : LazyData.ourObjects) {
        if (!processReservedEntitiesWithTypeSimple(type, DasTypeSystemBase.REFERENCE, shortName, place, isResolve, processor, true, isResolve)) {
           return false;
        }
      }
    }
    return true;
  }

  @Override
  public boolean isOperatorSupported(@Nullable IElementType element) {
    // A null element type is never supported; everything else must be in the fixed operator set.
    return element != null && LazyData.ourSupportedOperators.contains(element);
  }

  @Override
  public @NotNull Set<String> getSystemVariables() {
    return LazyData.ourSystemVars;
  }

  @Override
  public @NotNull TreePattern getBaseImports(@Nullable DbDataSource dataSource, @Nullable ObjectName @Nullable [] defaultDatabase) {
    // With a default namespace available, imports are built from it. Without one, the schema-level
    // base imports are used instead.
    DasNamespace base = getDefaultNamespace(dataSource, null);
    if (base != null) {
      return SqlDialectImplUtilCore.createObjectPattern(defaultDatabase, base);
    }
    return getSchemaBaseImports(dataSource, defaultDatabase, true);
  }

  /**
   * Removes every column whose source element is a computed PsiColumn. getColumnCount is read
   * again on each pass because each subtraction shrinks the table. Example: columns a, b, c, d
   * with b and c computed: at i=1 b is removed, giving a, c, d, and i drops back to 0; at i=1 c is
   * removed, giving a, d; at i=1 d is kept. Result: a, d.
   */
  public static SqlTableType filterComputedColumns(@NotNull SqlTableType type) {
    SqlTableType result = type;
    for (int i = 0; i < result.getColumnCount(); i++) {
      PsiElement element = result.getSourceColumnElement(i);
      if (element instanceof PsiColumn && SqlImplUtil.isComputedVal((PsiColumn)element)) {
        result = SubtractedSqlTableTypeImpl.subtract(result, i);
        // the next column has moved to index i
        i--;
      }
    }
    return result;
  }

  @Override
  public boolean allowGlobalTableResolve(@NotNull PsiElement place) {
    // Global table lookup is allowed only when isOpIn accepts the place and the place is not
    // directly inside a reference expression.
    return isOpIn(place) && !(place.getParent() instanceof SqlReferenceExpression);
  }

  @Override
  public @NotNull Set<BuiltinFunction.Location> getExpectedFunctionLocations(@Nullable SqlExpression expression) {
    // A reference that targets a table engine, database engine, codec, index type, dictionary
    // source or dictionary layout expects functions from exactly one matching location. Any other
    // expression falls back to the base rule.
    SqlReferenceExpression refExpression = tryCast(expression, SqlReferenceExpression.class);
    if (refExpression != null) {
      ObjectKind targetKind = refExpression.getReferenceElementType().getTargetKind();
      if (targetKind == CHouseElementTypes.Kinds.TABLE_ENGINE) {
        return EnumSet.of(BuiltinFunction.Location.TABLE_ENGINE_SPEC);
      }
      if (targetKind == CHouseElementTypes.Kinds.DATABASE_ENGINE) {
        return EnumSet.of(BuiltinFunction.Location.DATABASE_ENGINE_SPEC);
      }
      if (targetKind == CHouseElementTypes.Kinds.CODEC) {
        return EnumSet.of(BuiltinFunction.Location.CODEC_SPEC);
      }
      if (targetKind == SqlDbElementType.INDEXTYPE) {
        return EnumSet.of(BuiltinFunction.Location.INDEX_TYPE_SPEC);
      }
      if (targetKind == CHouseElementTypes.Kinds.DICTIONARY_SOURCE) {
        return EnumSet.of(BuiltinFunction.Location.DICTIONARY_SOURCE_SPEC);
      }
      if (targetKind == CHouseElementTypes.Kinds.DICTIONARY_LAYOUT) {
        return EnumSet.of(BuiltinFunction.Location.DICTIONARY_LAYOUT_SPEC);
      }
    }

    return super.getExpectedFunctionLocations(expression);
  }

  @Override
  public boolean isValidRawToken(@NotNull IElementType type, @NotNull CharSequence trimmedTokenText) {
    // The decision depends only on the trimmed text; the token type is ignored.
    return CHouseLexer.isValidRawToken(trimmedTokenText);
  }

  @Override
  public boolean supportsJoinUsing() {
    return true;
  }

  @Override
  public boolean isSpecialFunctionReference(@NotNull IElementType type) {
    // True only for the six engine, codec, index-type and dictionary reference types listed in
    // LazyData.
    return LazyData.SPECIAL_FUNCTION_REFERENCES.contains(type);
  }

  @Override
  public boolean shouldHide(@Nullable DasSymbol ref, @Nullable PsiElement element) {
    // Routines defined in SQL text follow the base rule. Any other routine whose parent is the
    // ROOT object is hidden. Everything else is shown, including a null ref.
    DasObject model = ref != null ? ref.getDasObject() : null;
    DasObject dasParent = model != null ? model.getDasParent() : null;
    if (model instanceof SqlRoutineDefinition) return super.shouldHide(ref, element);
    return model instanceof DasRoutine && dasParent != null && dasParent.getKind() == ObjectKind.ROOT;
  }

  @Override
  public TokenSet getStatementSeparators() {
    // The common statement separators plus the ClickHouse delimiter token.
    return LazyData.ourClosingTokens;
  }

  @Override
  public <T extends Collection<ObjectKind>> T getParentDbTypes(T result, ObjectKind kind) {
    // A column may have a column as its parent, which lets sub-columns sit under a column. A
    // dictionary may have a schema as its parent.
    T res = super.getParentDbTypes(result, kind);
    if (kind == ObjectKind.COLUMN) res.add(ObjectKind.COLUMN);
    if (kind == CHouseElementTypes.Kinds.DICTIONARY) res.add(ObjectKind.SCHEMA);
    return res;
  }

  @Override
  public boolean isResolveTargetAccepted(@Nullable DasSymbol targetModel, ObjectKind targetKind, @NotNull Set<ObjectKind> expectedKinds, @Nullable PsiElement place, boolean caseSensitive, boolean hasCompletionRequestor) {
    // Views, materialized views and dictionaries are accepted wherever a table is expected, and
    // local aliases wherever a column is expected.
    if (
      ((targetKind == ObjectKind.VIEW || targetKind == ObjectKind.MAT_VIEW ||
        targetKind == CHouseElementTypes.Kinds.DICTIONARY) && expectedKinds.contains(ObjectKind.TABLE)) ||
      (targetKind == SqlDbElementType.LOCAL_ALIAS && expectedKinds.contains(ObjectKind.COLUMN))
    ) {
      return true;
    }
    // Routines are accepted in engine, codec, index-type and dictionary source or layout
    // positions. These are the same kinds that getExpectedFunctionLocations maps to function
    // locations.
    if (targetKind == ObjectKind.ROUTINE) {
      if (expectedKinds.contains(CHouseElementTypes.Kinds.TABLE_ENGINE) ||
          expectedKinds.contains(CHouseElementTypes.Kinds.DATABASE_ENGINE) ||
          expectedKinds.contains(CHouseElementTypes.Kinds.CODEC) ||
          expectedKinds.contains(SqlDbElementType.INDEXTYPE) ||
          expectedKinds.contains(CHouseElementTypes.Kinds.DICTIONARY_SOURCE) ||
          expectedKinds.contains(CHouseElementTypes.Kinds.DICTIONARY_LAYOUT)) {
        return true;
      }
    }
    return super.isResolveTargetAccepted(targetModel, targetKind, expectedKinds, place, caseSensitive, hasCompletionRequestor);
  }

  @Override
  public boolean isResolveTargetNotAccepted(@Nullable DasSymbol targetModel, ObjectKind targetKind, @NotNull Set<ObjectKind> expectedKinds, @Nullable PsiElement place, boolean caseSensitive, boolean hasCompletionRequestor) {
    // A positional reference rejects every target that is not a column, whatever the expected
    // kinds are.
    if (place instanceof SqlPositionalReference) {
      return targetKind != ObjectKind.COLUMN;
    }
    return super.isResolveTargetNotAccepted(targetModel, targetKind, expectedKinds, place, caseSensitive, hasCompletionRequestor);
  }

  @Override
  public boolean shouldQuotedTypeReferenceBeChecked(@NotNull String quotedTypeReference) {
    // Quoted type references whose text is a dialect keyword are not checked.
    return !getKeywords().contains(quotedTypeReference);
  }

  @Override
  public boolean shallResolve(@Nullable SqlReferenceExpression ref, ObjectKind kind) {
    // Formats, partitions and clusters are never resolved.
    if (kind == ObjectKind.FORMAT || kind == ObjectKind.PARTITION || kind == CHouseElementTypes.Kinds.INSTANCE_CLUSTER) {
      return false;
    }
    // When the qualifier resolves only to JSON-typed objects, the member name is left unresolved.
    if (ref != null &&
        ref.getQualifierExpression() instanceof SqlReferenceExpression qre &&
        couldBeJson(qre)) return false;
    return super.shallResolve(ref, kind);
  }

  /**
   * True only when the qualifier resolves to at least one symbol and all of them are JSON-typed.
   * An unresolved qualifier returns false, so normal resolution carries on.
   */
  private static boolean couldBeJson(@NotNull SqlReferenceExpression qre) {
    DasSymbol[] symbols = qre.multiResolveSymbol();
    if (symbols.length == 0) {
      return false;
    }
    for (DasSymbol each : symbols) {
      if (!isJson(each)) return false;
    }
    return true;
  }

  private static boolean isJson(@Nullable DasSymbol ref) {
    // Compares the type specification with "json", ignoring case; symbols that are not typed
    // objects never match.
    return ref instanceof DasTypedObject && ((DasTypedObject)ref).getDasType().getSpecification().equalsIgnoreCase("json");
  }

  @Override
  public boolean processUnqualifiedResolve(@NotNull SqlScopeProcessor processor, @NotNull ResolveState state, @NotNull PsiReference ref) {
    // Aliases are tried first; if the processor stops there, resolution ends.
    if (!processAliases(processor, state, ref)) return false;
    PsiElement place = ref.getElement();

    // During a table lookup, a reference that is an item of an expression list is also looked up
    // inside the previous expression when that expression refers to a schema. Example: in an
    // argument list (db, t), t is also searched in db before the normal unqualified lookup runs.
    if (SqlImplUtil.isProcessingOneOf(processor, ObjectKind.TABLE)) {
      if (tryCast(place.getParent(), SqlExpressionList.class) != null) {
        SqlReferenceExpression db = tryCast(PsiTreeUtil.getPrevSiblingOfType(place, SqlExpression.class), SqlReferenceExpression.class);
        if (db != null && db.getReferenceElementType().getTargetKind() == ObjectKind.SCHEMA) {
          if (!SqlImplUtil.processQualifier(db, processor, state, place)) {
            return false;
          }
        }
      }
    }
    return super.processUnqualifiedResolve(processor, state, ref);
  }

  @Override
  public boolean processQualifiedResolve(@NotNull SqlScopeProcessor processor, @NotNull ResolveState state, @NotNull SqlReference ref, @NotNull DasType qualifierType) {
    // Only column lookups are changed. For an array qualifier the lookup recurses into the element
    // type and returns that result without running the base step for the array itself. Nested
    // arrays are unwrapped one level per call.
    if (SqlImplUtil.isProcessingOneOf(processor, ObjectKind.COLUMN)) {
      if (qualifierType instanceof DasArrayType dasArrayType) {
        return processQualifiedResolve(processor, state, ref, dasArrayType.getComponentType());
      } else if (qualifierType instanceof CHouseMapType) {
        for (ReservedEntity type : LazyData.RE_MAP_COLUMNS) {
          if (!processReservedEntitiesWithTypeSimple(type, null, ref.getReferenceName(), ref.getElement(), true, processor, true, true)) {
            return false;
          }
        }
      }
    }
    return super.processQualifiedResolve(processor, state, ref, qualifierType);
  }

  @Override
  public boolean processTypeExtra(SqlTableType tableType, SqlScopeProcessor processor, ResolveState state, PsiElement place) {
    // Parent columns built from dotted column names are offered before the base extras. A false
    // result from the processor stops the walk.
    for (DasSymbol parentColumn : getParentColumnObjects(place.getContainingFile(), tableType)) {
      if (!processor.execute(parentColumn, state)) return false;
    }
    return super.processTypeExtra(tableType, processor, state, place);
  }

  @Override
  public @NotNull SqlExtractFunctionHelper getExtractFunctionHelper() {
    return CHouseExtractFunctionHelper.INSTANCE;
  }

  private static boolean isOpIn(@Nullable PsiElement place) {
    // A null place returns true. A non-null place returns true only when it is the right operand
    // of a binary expression whose operator is IN.
    SqlBinaryExpression expression = place == null ? null : tryCast(place.getParent(), SqlBinaryExpression.class);
    if (expression == null || expression.getROperand() != place)
      return place == null;
    return expression.getOpSign() == SqlCommonKeywords.SQL_IN;
  }

  /**
   * Builds one synthetic column for each distinct prefix before the first dot in the column names
   * of the type. Names without a dot do not contribute.
   */
  public static @NotNull List<DasSymbol> getParentColumnObjects(@NotNull PsiFile file, @Nullable SqlTableType type) {
    // A table type whose type element is already an aggregate definition yields nothing, so
    // sub-columns of a synthetic table are not grouped a second time.
    if (type == null || type.getTypeElement() instanceof MyAggColumnDefinition) return Collections.emptyList();

    // group dotted column names by their prefix
    Map<String, List<PsiElement>> columns = null;
    // Example: columns id, n.a, n.b, m.x give the groups n → [n.a, n.b] and m → [m.x], and id is
    // skipped. For a.b.c only the first dot counts, so the prefix is a.
    int c = type.getColumnCount();
    for (int i = 0; i < c; i++) {
      String colName = type.getColumnName(i);
      int dot = colName.indexOf('.');
      if (dot != -1) {
        if (columns == null) columns = new HashMap<>();
        columns.computeIfAbsent(colName.substring(0, dot), s -> new ArrayList<>())
          .add(ObjectUtils.chooseNotNull(type.getSourceColumnElement(i), type.getColumnElement(i)));
      }
    }
    if (columns == null) return Collections.emptyList();

    List<DasSymbol> res = new ArrayList<>(columns.size());
    // Per-file cache with weak keys and values, dropped on any PSI modification. It is keyed by
    // the prefix together with the element list, so an equal group maps to the same definition
    // object. The first element of the group becomes the definition's parent.
    ConcurrentMap<Pair<String, List<PsiElement>>, MyAggColumnDefinition>
      caches = CachedValuesManager.getCachedValue(file, () -> CachedValueProvider.Result.create(CollectionFactory.createConcurrentWeakKeyWeakValueMap(), PsiModificationTracker.MODIFICATION_COUNT));
    for (Map.Entry<String, List<PsiElement>> entry : columns.entrySet()) {
      // Entries are produced in HashMap order, so the order of the result is not tied to column
      // order.
      res.add(caches.computeIfAbsent(Pair.create(entry.getKey(), entry.getValue()),
                                     pair -> new MyAggColumnDefinition(pair.second.get(0), pair.first, pair.second)));
    }
    return res;
  }

  /**
   * True only when the column's type element is a table type whose reference name is exactly
   * Nested, compared case-sensitively.
   */
  public static boolean isNestedType(@NotNull SqlColumnDefinition definition) {
    SqlTypeElement tableType = PsiTreeUtil.getChildOfType(definition, SqlTypeElement.class);
    if (PsiUtilCore.getElementType(tableType) != SqlCompositeElementTypes.SQL_TABLE_TYPE_ELEMENT) return false;
    SqlReferenceExpression refExpr = PsiTreeUtil.getChildOfType(tableType, SqlReferenceExpression.class);
    return refExpr != null && refExpr.getName().equals("Nested");
  }

  /**
   * Wraps the loaded function definitions. Lookups are case-insensitive where a definition allows
   * it, and aggregate names with combinator suffixes are derived from their base aggregate.
   */
  private static class SuffixedBuiltinFunctions implements SqlLanguageDialectEx.BuiltinFunctions {
    private final SqlLanguageDialectEx.BuiltinFunctions myDelegate = SqlFunctionsUtil.loadFunctionDefinition(INSTANCE);
    /**
     * Cache from name to the merged definition, filled on demand by computeDef. Its values are
     * soft references, so entries can be dropped and recomputed.
     */
    private final Map<String, BuiltinFunction> myCache =
      ConcurrentFactoryMap.create(key -> computeDef(key), () -> ContainerUtil.createConcurrentSoftValueMap());

    @Override
    public @Nullable BuiltinFunction get(@Nullable String name) {
      if (name == null) return null;
      BuiltinFunction base = getImpl(name);
      // A known non-aggregate function is returned directly. Aggregates and unknown names go
      // through the cache, because a suffixed reading may add prototypes or be the only match, as
      // with sumIf.
      if (base != null && !"true".equals(base.getDialectAttribute("aggregate"))) return base;
      return myCache.get(name);
    }

    private @Nullable BuiltinFunction computeDef(@NotNull String name) {
      BuiltinFunction base = getImpl(name);
      BuiltinFunction suffixed = getSuffixed(name);
      // When both readings exist, the result keeps the base name and attributes, followed by the
      // base prototypes and then the suffixed ones. Each suffixed prototype's id is shifted by the
      // number of base prototypes. Example: with 2 base prototypes, a suffixed prototype with id k
      // becomes k + 2.
      if (base == null) return suffixed;
      if (suffixed == null) return base;
      Prototype[] baseProtos = base.getPrototypes();
      Prototype[] moreProtos = suffixed.getPrototypes();
      List<Prototype> protos = new ArrayList<>(baseProtos.length + moreProtos.length);
      Collections.addAll(protos, baseProtos);
      for (Prototype proto : moreProtos) {
        Prototype otherProto = new Prototype(proto.getFunction(), proto.getReturnType(), proto.getPrototypeId() + baseProtos.length,
                                             proto.getHeadBlock(), proto.getParams(), proto.getAttributes());
        protos.add(otherProto);
      }
      return new BuiltinFunction(base.getName(), base.getAliasedFunction(), base.getDialectAttrs(), protos, base.getDbms());
    }

    private @Nullable BuiltinFunction getSuffixed(@NotNull String name) {
      // Strips the first matching suffix and looks the rest up in the delegate directly, so the
      // case-insensitive fallback does not apply here. A non-aggregate base gives null. An unknown
      // base is stripped again recursively, and the outer suffix is applied last. Example:
      // sumArrayIf → If matches → sumArray is unknown → Array matches → sum is an aggregate →
      // sumArray is built → sumArrayIf is built.
      Suffix suffix = Suffix.find(name);
      if (suffix == null) return null;
      name = suffix.trim(name);
      BuiltinFunction def = myDelegate.get(name);
      if (def != null && !"true".equals(def.getDialectAttribute("aggregate"))) return null;
      if (def == null) {
        def = getSuffixed(name);
      }
      return def == null ? null : suffix.modify(def);
    }

    @Override
    public boolean contains(@Nullable String name) {
      // Strips suffixes one at a time until the delegate knows the remaining name. The answer is
      // then whether that definition is an aggregate. Running out of suffixes, or a null name,
      // gives false.
      if (getImpl(name) != null) return true;
      while (true) {
        if (name == null) return false;
        Suffix suffix = Suffix.find(name);
        if (suffix == null) return false;
        name = suffix.trim(name);
        BuiltinFunction def = myDelegate.get(name);
        if (def != null) return "true".equals(def.getDialectAttribute("aggregate"));
      }
    }

    /**
     * The exact name is tried first. A lower-cased name is accepted only when its definition has
     * the insensitive attribute set to "true". Example: COUNT is not found, and count is returned
     * only if it is marked insensitive.
     */
    private @Nullable BuiltinFunction getImpl(@Nullable String name) {
      BuiltinFunction def = myDelegate.get(name);
      if (def == null && name != null) {
        def = myDelegate.get(Case.LOWER.apply(name));
        return def != null && "true".equals(def.getDialectAttribute("insensitive")) ? def : null;
      }
      return def;
    }

    @Override
    public @NotNull Iterable<BuiltinFunction> byMatcher(@NotNull PrefixMatcher matcher) {
      // Prefix matching, token functions and type methods come from the delegate alone, so derived
      // suffixed names are not enumerated here.
      return myDelegate.byMatcher(matcher);
    }

    @Override
    public @NotNull Collection<BuiltinFunction> forTokens() {
      return myDelegate.forTokens();
    }

    @Override
    public @Nullable SqlLanguageDialectEx.BuiltinFunctions typeMethods(@NotNull String typeName, boolean isInstance) {
      return myDelegate.typeMethods(typeName, isInstance);
    }

    /**
     * Combinator suffixes; each constant's name is the suffix text. find takes the first match in
     * declaration order, which matters where one name ends another. For example, SimpleState is
     * declared before State, so sumSimpleState matches SimpleState.
     */
    enum Suffix {
      If {
        @Override
        protected Prototype modifyProto(Prototype p) {
          // Appends a comma and a cond parameter to each prototype. Example: (x) becomes (x ,
          // cond). With a trailing repeated or optional parameter, (x, y...) becomes (x, y..., [,
          // cond]), with the comma and cond in an optional sequence.
          Parameter[] oldParams = p.getParams();
          // a trailing greedy parameter would swallow the condition, so wrap ", cond" into an optional sequence
          boolean broken = oldParams.length != 0 && isGreedy(oldParams[oldParams.length - 1]);
          Parameter[] params = new Parameter[oldParams.length + (broken ? 1 : 2)];
          System.arraycopy(oldParams, 0, params, 0, oldParams.length);
          Parameter[] argSeq = broken ? new Parameter[2] : params;
          // When not broken, argSeq is params itself, so the comma and cond fill its two spare
          // slots. Otherwise they fill the separate two-slot array placed in the single spare
          // slot.
          argSeq[argSeq.length - 2] = COMMA.copyWithPrototype(p.getPrototypeId());
          argSeq[argSeq.length - 1] = COND.copyWithPrototype(p.getPrototypeId());
          if (broken) {
            params[params.length - 1] =
              new ParameterBlock(p.getPrototypeId(), ParameterBlockType.OPTIONAL_SEQUENCE, argSeq, false);
          }
          return new Prototype(null, p.getReturnType(), p.getPrototypeId(), p.getHeadBlock(), params,
                               p.getAttributes());
        }

        // A repeated parameter or an optional sequence is greedy, and a choice block is not. Any
        // other block is greedy when it is empty or when its last parameter is greedy, checked
        // recursively.
        private static boolean isGreedy(Parameter param) {
          if (param.isMany()) return true;
          ParameterBlock block = tryCast(param, ParameterBlock.class);
          if (block == null || block.getBlockType() == ParameterBlockType.CHOICE) return false;
          if (block.getBlockType() == ParameterBlockType.OPTIONAL_SEQUENCE) return true;
          Parameter[] blockParams = block.getParams();
          return blockParams.length == 0 || isGreedy(blockParams[blockParams.length - 1]);
        }
      },
      Array {
        @Override
        protected Prototype modifyProto(Prototype p) {
          // Every simple parameter becomes Array-typed. A return type that depends on a parameter
          // becomes ANY, because the parameters no longer carry their original types.
          Parameter[] params = makeArrayParams(p.getParams());
          Type ret = p.getReturnType();
          if (ret instanceof ParamType) ret = SqlFunctionsUtil.ANY;
          return new Prototype(null, ret, p.getPrototypeId(), p.getHeadBlock(), params, p.getAttributes());
        }
      },
      Map {
        @Override
        protected Prototype modifyProto(Prototype p) {
          // Parameters become Tuple-typed, and the return type is Tuple.
          Parameter[] params = makeMapParams(p.getParams());
          return new Prototype(null, Types.TUPLE, p.getPrototypeId(), p.getHeadBlock(), params, p.getAttributes());
        }
      },
      SimpleState {
        @Override
        protected Prototype modifyProto(Prototype p) {
          // Parameters are kept, and the return type becomes SimpleAggregateFunction.
          return new Prototype(null, Types.SIMPLE_AGGREGATE_FUNCTION, p.getPrototypeId(), p.getHeadBlock(),
                               p.getParams(), p.getAttributes());
        }
      },
      State {
        @Override
        protected Prototype modifyProto(Prototype p) {
          // Parameters are kept, and the return type becomes AggregateFunction.
          return new Prototype(null, Types.AGGREGATE_FUNCTION, p.getPrototypeId(), p.getHeadBlock(),
                               p.getParams(), p.getAttributes());
        }
      },
      Merge {
        @Override
        protected Prototype modifyProto(Prototype p) {
          // The original parameters are replaced by one state parameter of AggregateFunction type.
          // A parameter-dependent return type becomes ANY.
          Type ret = p.getReturnType();
          if (ret instanceof ParamType) ret = SqlFunctionsUtil.ANY;
          return new Prototype(null, ret, p.getPrototypeId(),
                               p.getHeadBlock(),
                               new Parameter[]{STATE.copyWithPrototype(p.getPrototypeId())},
                               p.getAttributes());
        }
      },
      ForEach {
        @Override
        protected Prototype modifyProto(Prototype p) {
          // Parameters become Array-typed, and the return type is Array.
          Parameter[] params = makeArrayParams(p.getParams());
          return new Prototype(null, Types.ARRAY, p.getPrototypeId(), p.getHeadBlock(),
                               params, p.getAttributes());
        }
      },
      OrDefault {
        @Override
        protected Prototype modifyProto(Prototype p) {
          // Return type and a copy of the parameters are kept unchanged; only the derived name and
          // the cleared function reference differ from the base.
          Type ret = p.getReturnType();
          Parameter[] params = ArrayUtil.copyOf(p.getParams());
          return new Prototype(null, ret, p.getPrototypeId(), p.getHeadBlock(), params, p.getAttributes());
        }
      },
      OrNull {
        @Override
        protected Prototype modifyProto(Prototype p) {
          Type ret = p.getReturnType();
          Parameter[] params = ArrayUtil.copyOf(p.getParams());
          return new Prototype(null, ret, p.getPrototypeId(), p.getHeadBlock(), params, p.getAttributes());
        }
      },
      Distinct {
        @Override
        protected Prototype modifyProto(Prototype p) {
          Type ret = p.getReturnType();
          Parameter[] params = ArrayUtil.copyOf(p.getParams());
          return new Prototype(null, ret, p.getPrototypeId(), p.getHeadBlock(), params, p.getAttributes());
        }
      };

      /**
       * Per-suffix cache from base definition to derived definition, with soft values.
       */
      private final Map<BuiltinFunction, BuiltinFunction> myCache =
        ConcurrentFactoryMap.create(this::modifyDef, () -> ContainerUtil.createConcurrentSoftValueMap());
      private static final Parameter COMMA = new SyntaxParameter(0, ",");
      /**
       * Shared parameter templates with prototype id 0, copied with the right id for each
       * prototype. COND's type is looked up by key from the dialect's built-in types when Suffix
       * is initialised.
       */
      private static final Parameter COND = new SimpleParameter(0, "cond", (Type)INSTANCE.getBuiltInTypes().get("B"), false);
      private static final Parameter STATE = new SimpleParameter(0, "state", Types.AGGREGATE_FUNCTION, false);

      boolean at(String name) {
        // The name must be strictly longer than the suffix, so a bare If is not read as a suffix
        // on an empty name. Example: countIf → true, If → false.
        return name().length() < name.length() && name.endsWith(name());
      }

      String trim(String name) {
        // Drops the suffix text from the end, e.g. countIf → count. Callers check at first.
        return name.substring(0, name.length() - name().length());
      }

      BuiltinFunction modify(@NotNull BuiltinFunction def) {
        return myCache.get(def);
      }

      private BuiltinFunction modifyDef(BuiltinFunction def) {
        Prototype[] protos = def.getPrototypes();
        List<Prototype> newProtos = new ArrayList<>(protos.length);
        for (Prototype proto : protos) {
          newProtos.add(modifyProto(proto));
        }
        // The derived name is the base name plus the suffix, e.g. sum → sumArray. Aliased
        // function, attributes and dbms are copied from the base.
        return new BuiltinFunction(def.getName() + name(), def.getAliasedFunction(), def.getDialectAttrs(), newProtos,
                                   def.getDbms());
      }

      protected abstract Prototype modifyProto(Prototype p);

      private static Parameter @NotNull [] makeArrayParams(Parameter[] oldParams) {
        // Maps each parameter through makeArrayParam, recursing into blocks.
        return ContainerUtil.map2Array(oldParams, Parameter.class, Suffix::makeArrayParam);
      }

      private static Parameter @NotNull [] makeMapParams(Parameter[] oldParams) {
        return ContainerUtil.map2Array(oldParams, Parameter.class, Suffix::makeMapParam);
      }

      /**
       * Keeps the name and the repeat flag and changes only the type. Blocks keep their type and
       * repeat flag while their contents are converted.
       */
      private static Parameter makeArrayParam(Parameter p) {
        if (p instanceof SimpleParameter) {
          return new SimpleParameter(p.getPrototypeId(), ((SimpleParameter)p).getName(), Types.ARRAY, p.isMany());
        }
        if (p instanceof ParameterBlock) {
          return new ParameterBlock(p.getPrototypeId(), ((ParameterBlock)p).getBlockType(),
                                    makeArrayParams(((ParameterBlock)p).getParams()), p.isMany());
        }
        // Other parameter kinds, such as syntax tokens, are returned unchanged.
        return p;
      }

      private static Parameter makeMapParam(Parameter p) {
        if (p instanceof SimpleParameter) {
          return new SimpleParameter(p.getPrototypeId(), ((SimpleParameter)p).getName(), Types.TUPLE, p.isMany());
        }
        if (p instanceof ParameterBlock) {
          return new ParameterBlock(p.getPrototypeId(), ((ParameterBlock)p).getBlockType(),
                                    makeMapParams(((ParameterBlock)p).getParams()), p.isMany());
        }
        return p;
      }

      static @Nullable Suffix find(@NotNull String name) {
        for (Suffix suffix : values()) {
          if (suffix.at(name)) return suffix;
        }
        return null;
      }
    }
  }

  /**
   * Fake column definition that stands in for a PSI element and uses the given path as its name.
   * It is not null, has no default and no type element, and navigates to and takes its language
   * from that element.
   */
  private static class MyColumnDefinition extends SqlFileImpl.FakeDefinition implements SqlTypedDefinition {
    MyColumnDefinition(PsiElement parent, String path) {
      super(parent, path);
    }

    @Override
    public @NotNull Dbms getDbms() {
      return Dbms.CLICKHOUSE;
    }

    @Override
    public @NotNull Language getLanguage() {
      return SqlImplUtil.getSqlDialectSafe(getParent());
    }

    @Override
    public @NotNull PsiElement getNavigationElement() {
      return getParent();
    }

    @Override
    public boolean isNameQuoted() {
      return false;
    }

    @Override
    public @NotNull ObjectKind getKind() {
      return ObjectKind.COLUMN;
    }

    @Override
    public @NotNull DasType getDasType() {
      PsiElement parent = getParent();
      // The type is computed for the wrapped element through the ClickHouse type system.
      return INSTANCE.getTypeSystem().getDasType(null, parent, DasSymbolUtil.getSymbolByPsi(parent));
    }

    @Override
    public boolean isNotNull() {
      return true;
    }

    @Override
    public @Nullable String getDefault() {
      return null;
    }

    @Override
    public @Nullable SqlTypeElement getTypeElement() {
      return null;
    }
  }

  /**
   * Column for a dotted prefix. It keeps the group's elements and reports a table type built from
   * them.
   */
  private static class MyAggColumnDefinition extends MyColumnDefinition {
    private final List<PsiElement> myColumns;

    MyAggColumnDefinition(PsiElement parent, String name, List<PsiElement> columns) {
      super(parent, name);
      myColumns = columns;
    }

    @Override
    public @NotNull DasType getDasType() {
      String preName = getName();
      List<MyColumnDefinition> columns = new ArrayList<>(myColumns.size());
      for (PsiElement column : myColumns) {
        String name = column instanceof DasObject ? ((DasObject)column).getName() : "";
        // Removes the prefix and its dot. Example: with prefix n, n.a → a and n.a.b → a.b. A name
        // no longer than the prefix, or the empty name used for elements that are not DasObject,
        // is kept as is.
        String cName = name.length() <= preName.length() ? name : name.substring(preName.length() + 1);
        // Each sub-column wrapper is cached on its element until the next PSI change, so repeated
        // calls return the same wrapper object.
        columns.add(CachedValuesManager.getCachedValue(column, () -> CachedValueProvider.Result.create(new MyColumnDefinition(column, cName), PsiModificationTracker.MODIFICATION_COUNT)));
      }
      // The synthetic table type, with this definition passed in as its owner.
      return new TableBasedSqlTableTypeImpl(columns, this);
    }
  }

  /**
   * Holder for static dialect data, initialised on first access rather than together with the
   * dialect class.
   */
  static final class LazyData {
    /**
     * System variables loaded for this dialect and wrapped read-only.
     */
    static final Set<String> ourSystemVars = Collections.unmodifiableSet(SqlDialectImplUtilCore.loadSystemVars(INSTANCE));

    static final TokenSet ourClosingTokens = TokenSet.orSet(SqlCommonTokens.STATEMENT_SEPARATORS,
                                                            TokenSet.create(CHouseTypes.CH_DELIMITER_TOKEN));

    /**
     * Set.of rejects duplicates, so listing an operator twice makes this class fail to initialise.
     */
    static final Set<IElementType> ourSupportedOperators = Set.of(
      SQL_OP_PLUS,
      SQL_OP_MINUS,
      SQL_OP_MUL,
      SQL_OP_DIV,
      SQL_OP_NEQ, SQL_OP_LE, SQL_OP_LT, SQL_OP_GE, SQL_OP_EQ, SQL_OP_GT,
      SQL_AND, SQL_NOT, SQL_OR,
      SQL_IS, SQL_LIKE, SQL_COLLATE,
      SQL_IN,

      SQL_OP_LOGICAL_AND,
      SQL_OP_BITWISE_AND,
      SQL_OP_INVERT,
      SQL_OP_BITWISE_OR,
      SQL_OP_LOGICAL_OR,
      SQL_OP_BITWISE_XOR,
      SQL_OP_NULLSAFE_EQ,
      SQL_OP_LEFT_SHIFT,
      SQL_OP_RIGHT_SHIFT,
      SQL_OP_MODULO,
      SQL_OP_NEQ2,
      SQL_OP_NOT2,
      SQL_OP_ASSIGN,

      CH_SOUNDS

    );

    /**
     * Reserved objects loaded for this dialect from the named list and offered by
     * processReservedEntitiesWithType for unqualified references.
     */
    static final List<ReservedEntity> ourObjects = SqlDialectImplUtilCore.loadObjects(INSTANCE, "fallback.txt");

    static final List<ReservedEntity.Typed> RE_COLUMNS;

    /**
     * Pseudo-columns offered on Map-typed qualifiers by processQualifiedResolve.
     */
    static final List<ReservedEntity> RE_MAP_COLUMNS = Arrays.asList(
      new ReservedEntity(Dbms.CLICKHOUSE, "keys", ObjectKind.COLUMN),
      new ReservedEntity(Dbms.CLICKHOUSE, "values", ObjectKind.COLUMN)
    );

    static {
      // Built in the static block because the column types come from the ClickHouse type system.
      DasTypeSystem ts = DasTypeSystems.getTypeSystem(Dbms.CLICKHOUSE);

      RE_COLUMNS = Arrays.asList(
        new ReservedEntity.Typed(Dbms.CLICKHOUSE, "_part", ObjectKind.COLUMN, ts.getStringType()),
        new ReservedEntity.Typed(Dbms.CLICKHOUSE, "_part_index", ObjectKind.COLUMN, ts.getIntType()),
        new ReservedEntity.Typed(Dbms.CLICKHOUSE, "_sample_factor", ObjectKind.COLUMN, ts.getRealType()),
        new ReservedEntity.Typed(Dbms.CLICKHOUSE, "_table", ObjectKind.COLUMN, ts.getStringType())
      );
    }

    /**
     * Reference element types reported by isSpecialFunctionReference.
     */
    static final TokenSet SPECIAL_FUNCTION_REFERENCES = TokenSet.create(
      CHouseElementTypes.Extra.CH_TABLE_ENGINE_REFERENCE,
      CHouseElementTypes.Extra.CH_DATABASE_ENGINE_REFERENCE,
      CHouseElementTypes.Extra.CH_CODEC_REFERENCE,
      CHouseElementTypes.Extra.CH_INDEX_TYPE_REFERENCE,
      CHouseElementTypes.Extra.CH_DICTIONARY_SOURCE_REFERENCE,
      CHouseElementTypes.Extra.CH_DICTIONARY_LAYOUT_REFERENCE);
  }

  /**
   * Function-signature types shared by addTypes and the Suffix rewrites. StringOrToken and
   * StringOrSchema are distinct names that are both backed by the String data type.
   */
  static final class Types {
    static final BuiltinFunction.Type ANY_NA = SqlFunctionsUtil.newType("ANY_NA", DataTypeFactory.of("any"));

    static final BuiltinFunction.Type STRING_OR_TOKEN = SqlFunctionsUtil.newType("StringOrToken", DataTypeFactory.of("String"));
    static final BuiltinFunction.Type STRING_OR_SCHEMA = SqlFunctionsUtil.newType("StringOrSchema", DataTypeFactory.of("String"));
    static final BuiltinFunction.Type ARRAY = SqlFunctionsUtil.newType("Array", DataTypeFactory.of("Array"));
    static final BuiltinFunction.Type TUPLE = SqlFunctionsUtil.newType("Tuple", DataTypeFactory.of("Tuple"));
    static final BuiltinFunction.Type AGGREGATE_FUNCTION = SqlFunctionsUtil.newType("AggregateFunction", DataTypeFactory.of("AggregateFunction"));
    static final BuiltinFunction.Type SIMPLE_AGGREGATE_FUNCTION = SqlFunctionsUtil.newType("SimpleAggregateFunction", DataTypeFactory.of("SimpleAggregateFunction"));
  }
}
