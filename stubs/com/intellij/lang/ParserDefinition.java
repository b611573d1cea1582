// Stand-in for the host IDE: a language's lexer and parser, registered in plugin.xml.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;

public interface ParserDefinition {
  Language getLanguage();

  Lexer createLexer(Project project);

  void parseType(PsiBuilder builder);

  void parseFile(PsiBuilder builder);
}
