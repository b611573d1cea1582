// Stand-in for the host IDE: hands a parser the tokens, whitespace and comments skipped, and builds the tree of its markers.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.psi.impl.PsiCommentImpl;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.PsiWhiteSpaceImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class PsiBuilder {
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<String> myTexts = new ArrayList<>();
  private final TokenSet myWhitespace;
  private final TokenSet myComments;
  private final List<Object> myEvents = new ArrayList<>();
  private final List<String> myErrors = new ArrayList<>();
  private int myPos;

  public PsiBuilder(Lexer lexer, CharSequence text, TokenSet whitespace, TokenSet comments) {
    myWhitespace = whitespace;
    myComments = comments;
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      myTypes.add(lexer.getTokenType());
      myTexts.add(text.subSequence(lexer.getTokenStart(), lexer.getTokenEnd()).toString());
    }
    skip();
  }

  private boolean skipped(int i) {
    return myWhitespace.contains(myTypes.get(i)) || myComments.contains(myTypes.get(i));
  }

  private void skip() {
    while (myPos < myTypes.size() && skipped(myPos)) myPos++;
  }

  public IElementType getTokenType() {
    return myPos < myTypes.size() ? myTypes.get(myPos) : null;
  }

  public String getTokenText() {
    return myPos < myTypes.size() ? myTexts.get(myPos) : null;
  }

  public IElementType lookAhead(int steps) {
    int i = myPos;
    for (int n = 0; n < steps && i < myTypes.size(); n++) {
      i++;
      while (i < myTypes.size() && skipped(i)) i++;
    }
    return i < myTypes.size() ? myTypes.get(i) : null;
  }

  public void remapCurrentToken(IElementType type) {
    myTypes.set(myPos, type);
  }

  public void advanceLexer() {
    if (myPos < myTypes.size()) myPos++;
    skip();
  }

  public boolean eof() {
    return myPos >= myTypes.size();
  }

  public Marker mark() {
    Marker marker = new Marker(myPos);
    myEvents.add(marker);
    return marker;
  }

  /**
   * Here the message, tagged with the current token's text or "at the end", is only appended to
   * the list that getErrors returns, unlike the IDE's PsiBuilder, where error puts an error
   * element into the tree at the current position.
   */
  public void error(String message) {
    myErrors.add(message + (eof() ? " at the end" : " at '" + getTokenText() + "'"));
  }

  public List<String> getErrors() {
    return myErrors;
  }

  public PsiElementBase buildTree(PsiElementBase root) {
    Deque<PsiElementBase> stack = new ArrayDeque<>();
    stack.push(root);
    int token = 0;
    for (Object event : myEvents) {
      Marker marker = event instanceof Done done ? done.marker : (Marker)event;
      for (int end = event instanceof Done ? marker.myEnd : marker.myStart; token < end; token++) stack.peek().add(leaf(token));
      if (event instanceof Done) {
        stack.pop();
      }
      else {
        PsiElementBase element = marker.myType.createElement();
        stack.peek().add(element);
        stack.push(element);
      }
    }
    for (; token < myTypes.size(); token++) root.add(leaf(token));
    return root;
  }

  private PsiElementBase leaf(int i) {
    IElementType type = myTypes.get(i);
    if (myWhitespace.contains(type)) return new PsiWhiteSpaceImpl(type, myTexts.get(i));
    if (myComments.contains(type)) return new PsiCommentImpl(type, myTexts.get(i));
    return new PsiElementBase(type, myTexts.get(i));
  }

  private record Done(Marker marker) {
  }

  public final class Marker {
    private final int myStart;
    private int myEnd;
    private IElementType myType;

    private Marker(int start) {
      myStart = start;
    }

    public void done(IElementType type) {
      myType = type;
      myEnd = myPos;
      while (myEnd > myStart && skipped(myEnd - 1)) myEnd--;
      myEvents.add(new Done(this));
    }

    public void drop() {
      myEvents.remove(this);
    }

    public void rollbackTo() {
      myPos = myStart;
      myEvents.subList(myEvents.indexOf(this), myEvents.size()).clear();
    }

    public Marker precede() {
      Marker marker = new Marker(myStart);
      myEvents.add(myEvents.indexOf(this), marker);
      return marker;
    }
  }
}
