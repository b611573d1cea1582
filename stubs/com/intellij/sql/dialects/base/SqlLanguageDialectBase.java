// Stand-in for the host IDE: the base of a SQL dialect; its defaults resolve and accept plainly.
package com.intellij.sql.dialects.base;

import com.intellij.database.Dbms;
import com.intellij.database.model.DasNamespace;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.ObjectName;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.database.types.DasType;
import com.intellij.database.types.DasTypeSystem;
import com.intellij.database.types.DasTypeSystems;
import com.intellij.database.util.TreePattern;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.extensions.ExtensionPoints;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveState;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.dialects.BuiltinFunction;
import com.intellij.sql.dialects.ReservedEntity;
import com.intellij.sql.dialects.SqlLanguageDialectEx;
import com.intellij.sql.dialects.functions.SqlFunctionsUtil;
import com.intellij.sql.psi.SqlCommonTokens;
import com.intellij.sql.psi.SqlExpression;
import com.intellij.sql.psi.SqlReference;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.SqlScopeProcessor;
import com.intellij.sql.psi.SqlTableType;
import com.intellij.sql.refactoring.extractFunction.SqlExtractFunctionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SqlLanguageDialectBase extends Language implements SqlLanguageDialectEx {
  private TokensHelper myTokensHelper;
  private Map<String, BuiltinFunction.Type> myTypes;

  protected SqlLanguageDialectBase(String id) {
    super(id);
  }

  protected abstract TokensHelper createTokensHelper();

  public abstract Dbms getDbms();

  public synchronized TokensHelper getTokensHelper() {
    if (myTokensHelper == null) myTokensHelper = createTokensHelper();
    return myTokensHelper;
  }

  public BuiltinFunctions getBuiltinFunctions() {
    return getTokensHelper().getBuiltinFunctions();
  }

  public Set<String> getKeywords() {
    return getTokensHelper().getKeywords();
  }

  protected void addTypes(Map<String, BuiltinFunction.Type> map) {
    SqlFunctionsUtil.addFileTypes(map, this);
  }

  public synchronized Map<String, BuiltinFunction.Type> getBuiltInTypes() {
    if (myTypes == null) {
      myTypes = new LinkedHashMap<>();
      addTypes(myTypes);
    }
    return myTypes;
  }

  public DasTypeSystem getTypeSystem() {
    return DasTypeSystems.getTypeSystem(getDbms());
  }

  public ParserDefinition getParserDefinition() {
    for (ParserDefinition definition : ExtensionPoints.<ParserDefinition>get("parserDefinition")) {
      if (definition.getLanguage() == this) return definition;
    }
    throw new IllegalStateException("no parser for " + this);
  }

  public Lexer createLexer(Project project) {
    return getParserDefinition().createLexer(project);
  }

  public TokenSet getWhitespaceTokens() {
    return TokenSet.create(SqlCommonTokens.WHITE_SPACE);
  }

  public TokenSet getCommentTokens() {
    return SqlCommonTokens.COMMENTS;
  }

  public TokenSet getStatementSeparators() {
    return SqlCommonTokens.STATEMENT_SEPARATORS;
  }

  public boolean isOperatorSupported(IElementType element) {
    return true;
  }

  public Set<String> getSystemVariables() {
    return Collections.emptySet();
  }

  public boolean isValidRawToken(IElementType type, CharSequence trimmedTokenText) {
    return true;
  }

  public boolean supportsJoinUsing() {
    return false;
  }

  public boolean isSpecialFunctionReference(IElementType type) {
    return false;
  }

  public Set<BuiltinFunction.Location> getExpectedFunctionLocations(SqlExpression expression) {
    return EnumSet.noneOf(BuiltinFunction.Location.class);
  }

  public SqlExtractFunctionHelper getExtractFunctionHelper() {
    return null;
  }

  public boolean processReservedEntitiesWithType(String shortName, PsiElement place, boolean isResolve, SqlScopeProcessor processor) {
    return true;
  }

  protected boolean processReservedEntitiesWithTypeSimple(ReservedEntity entity, DasType type, String shortName, PsiElement place,
                                                          boolean isResolve, SqlScopeProcessor processor, boolean checkKind, boolean checkName) {
    if (checkKind && !processor.isExpected(entity.getKind())) return true;
    if (checkName && shortName != null && !shortName.equalsIgnoreCase(entity.getName())) return true;
    return processor.execute(entity, ResolveState.initial());
  }

  protected DasNamespace getDefaultNamespace(DbDataSource dataSource, Object context) {
    return dataSource == null ? null : dataSource.getDefaultNamespace();
  }

  protected TreePattern getSchemaBaseImports(DbDataSource dataSource, ObjectName[] defaultSchema, boolean includeCatalog) {
    List<String> names = new ArrayList<>();
    if (defaultSchema != null) for (ObjectName name : defaultSchema) names.add(name.name());
    return new TreePattern(names);
  }

  public TreePattern getBaseImports(DbDataSource dataSource, ObjectName[] defaultDatabase) {
    return getSchemaBaseImports(dataSource, defaultDatabase, true);
  }

  public boolean allowGlobalTableResolve(PsiElement place) {
    return false;
  }

  public boolean shouldHide(DasSymbol ref, PsiElement element) {
    return false;
  }

  public <T extends Collection<ObjectKind>> T getParentDbTypes(T result, ObjectKind kind) {
    return result;
  }

  public boolean isResolveTargetAccepted(DasSymbol targetModel, ObjectKind targetKind, Set<ObjectKind> expectedKinds, PsiElement place,
                                         boolean caseSensitive, boolean hasCompletionRequestor) {
    return expectedKinds.contains(targetKind);
  }

  public boolean isResolveTargetNotAccepted(DasSymbol targetModel, ObjectKind targetKind, Set<ObjectKind> expectedKinds, PsiElement place,
                                            boolean caseSensitive, boolean hasCompletionRequestor) {
    return false;
  }

  public boolean shouldQuotedTypeReferenceBeChecked(String quotedTypeReference) {
    return true;
  }

  public boolean shallResolve(SqlReferenceExpression ref, ObjectKind kind) {
    return true;
  }

  protected boolean processAliases(SqlScopeProcessor processor, ResolveState state, PsiReference ref) {
    return true;
  }

  public boolean processUnqualifiedResolve(SqlScopeProcessor processor, ResolveState state, PsiReference ref) {
    return true;
  }

  public boolean processQualifiedResolve(SqlScopeProcessor processor, ResolveState state, SqlReference ref, DasType qualifierType) {
    return true;
  }

  public boolean processTypeExtra(SqlTableType tableType, SqlScopeProcessor processor, ResolveState state, PsiElement place) {
    return true;
  }
}
