// Stand-in for the host IDE: a parsed SQL text, and the objects that a file defines without text of their own.
package com.intellij.sql.psi.impl;

import com.intellij.database.model.DasObject;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.sql.psi.SqlDefinition;

public class SqlFileImpl extends PsiElementBase implements PsiFile {
  private final Language myLanguage;

  public SqlFileImpl(Language language) {
    super(null);
    myLanguage = language;
  }

  @Override
  public Language getLanguage() {
    return myLanguage;
  }

  public abstract static class FakeDefinition extends PsiElementBase implements SqlDefinition, DasSymbol {
    private final String myName;

    protected FakeDefinition(PsiElement parent, String name) {
      super(null);
      setParent(parent);
      myName = name;
    }

    @Override
    public String getName() {
      return myName;
    }

    @Override
    public DasObject getDasParent() {
      return null;
    }

    @Override
    public DasObject getDasObject() {
      return this;
    }
  }
}
