// Stand-in for the host IDE: the tokens that SQL dialects share.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface SqlCommonTokens {
  IElementType WHITE_SPACE = new IElementType("WHITE_SPACE");
  IElementType BAD_CHARACTER = new IElementType("BAD_CHARACTER");
  IElementType SQL_LINE_COMMENT = new IElementType("SQL_LINE_COMMENT");
  IElementType SQL_BLOCK_COMMENT = new IElementType("SQL_BLOCK_COMMENT");
  IElementType SQL_IDENT = new IElementType("SQL_IDENT");
  IElementType SQL_IDENT_DELIMITED = new IElementType("SQL_IDENT_DELIMITED");
  IElementType SQL_STRING_TOKEN = new IElementType("SQL_STRING_TOKEN");
  IElementType SQL_INTEGER_TOKEN = new IElementType("SQL_INTEGER_TOKEN");
  IElementType SQL_FLOAT_TOKEN = new IElementType("SQL_FLOAT_TOKEN");
  IElementType SQL_LEFT_PAREN = new IElementType("SQL_LEFT_PAREN");
  IElementType SQL_RIGHT_PAREN = new IElementType("SQL_RIGHT_PAREN");
  IElementType SQL_LEFT_BRACKET = new IElementType("SQL_LEFT_BRACKET");
  IElementType SQL_RIGHT_BRACKET = new IElementType("SQL_RIGHT_BRACKET");
  IElementType SQL_LEFT_BRACE = new IElementType("SQL_LEFT_BRACE");
  IElementType SQL_RIGHT_BRACE = new IElementType("SQL_RIGHT_BRACE");
  IElementType SQL_COMMA = new IElementType("SQL_COMMA");
  IElementType SQL_DOT = new IElementType("SQL_DOT");
  IElementType SQL_SEMICOLON = new IElementType("SQL_SEMICOLON");
  IElementType SQL_COLON = new IElementType("SQL_COLON");
  IElementType SQL_QUESTION = new IElementType("SQL_QUESTION");
  IElementType SQL_ARROW = new IElementType("SQL_ARROW");
  IElementType SQL_OP_PLUS = new IElementType("SQL_OP_PLUS");
  IElementType SQL_OP_MINUS = new IElementType("SQL_OP_MINUS");
  IElementType SQL_OP_MUL = new IElementType("SQL_OP_MUL");
  IElementType SQL_OP_DIV = new IElementType("SQL_OP_DIV");
  IElementType SQL_OP_MODULO = new IElementType("SQL_OP_MODULO");
  IElementType SQL_OP_EQ = new IElementType("SQL_OP_EQ");
  IElementType SQL_OP_NEQ = new IElementType("SQL_OP_NEQ");
  IElementType SQL_OP_NEQ2 = new IElementType("SQL_OP_NEQ2");
  IElementType SQL_OP_LE = new IElementType("SQL_OP_LE");
  IElementType SQL_OP_LT = new IElementType("SQL_OP_LT");
  IElementType SQL_OP_GE = new IElementType("SQL_OP_GE");
  IElementType SQL_OP_GT = new IElementType("SQL_OP_GT");
  IElementType SQL_OP_LOGICAL_AND = new IElementType("SQL_OP_LOGICAL_AND");
  IElementType SQL_OP_LOGICAL_OR = new IElementType("SQL_OP_LOGICAL_OR");
  IElementType SQL_OP_BITWISE_AND = new IElementType("SQL_OP_BITWISE_AND");
  IElementType SQL_OP_BITWISE_OR = new IElementType("SQL_OP_BITWISE_OR");
  IElementType SQL_OP_BITWISE_XOR = new IElementType("SQL_OP_BITWISE_XOR");
  IElementType SQL_OP_INVERT = new IElementType("SQL_OP_INVERT");
  IElementType SQL_OP_NOT2 = new IElementType("SQL_OP_NOT2");
  IElementType SQL_OP_NULLSAFE_EQ = new IElementType("SQL_OP_NULLSAFE_EQ");
  IElementType SQL_OP_LEFT_SHIFT = new IElementType("SQL_OP_LEFT_SHIFT");
  IElementType SQL_OP_RIGHT_SHIFT = new IElementType("SQL_OP_RIGHT_SHIFT");
  IElementType SQL_OP_ASSIGN = new IElementType("SQL_OP_ASSIGN");

  TokenSet STATEMENT_SEPARATORS = TokenSet.create(SQL_SEMICOLON);
  TokenSet COMMENTS = TokenSet.create(SQL_LINE_COMMENT, SQL_BLOCK_COMMENT);
  TokenSet WS_OR_COMMENTS = TokenSet.create(WHITE_SPACE, SQL_LINE_COMMENT, SQL_BLOCK_COMMENT);
}
