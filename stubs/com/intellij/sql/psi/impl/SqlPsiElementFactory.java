// Stand-in for the host IDE: parses text with a dialect's parser.
package com.intellij.sql.psi.impl;

import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.sql.dialects.base.SqlLanguageDialectBase;
import com.intellij.sql.psi.SqlTypeElement;

public final class SqlPsiElementFactory {
  public static SqlTypeElement createDataTypeFromText(String text, SqlLanguageDialectBase dialect, Project project, PsiElement context, boolean strict) {
    ParserDefinition definition = dialect.getParserDefinition();
    PsiBuilder builder = new PsiBuilder(dialect.createLexer(project), text, dialect.getWhitespaceTokens(), dialect.getCommentTokens());
    definition.parseType(builder);
    SqlFileImpl file = new SqlFileImpl(dialect);
    builder.buildTree(file);
    return builder.getErrors().isEmpty() ? PsiTreeUtil.getChildOfType(file, SqlTypeElement.class) : null;
  }
}
