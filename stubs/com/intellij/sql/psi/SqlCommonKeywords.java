// Stand-in for the host IDE: the keywords that SQL dialects share.
package com.intellij.sql.psi;

public interface SqlCommonKeywords {
  SqlKeywordTokenType SQL_AND = new SqlKeywordTokenType("AND");
  SqlKeywordTokenType SQL_OR = new SqlKeywordTokenType("OR");
  SqlKeywordTokenType SQL_NOT = new SqlKeywordTokenType("NOT");
  SqlKeywordTokenType SQL_IN = new SqlKeywordTokenType("IN");
  SqlKeywordTokenType SQL_IS = new SqlKeywordTokenType("IS");
  SqlKeywordTokenType SQL_LIKE = new SqlKeywordTokenType("LIKE");
  SqlKeywordTokenType SQL_COLLATE = new SqlKeywordTokenType("COLLATE");
  SqlKeywordTokenType SQL_NULL = new SqlKeywordTokenType("NULL");
  SqlKeywordTokenType SQL_INT = new SqlKeywordTokenType("INT");
  SqlKeywordTokenType SQL_INTEGER = new SqlKeywordTokenType("INTEGER");
  SqlKeywordTokenType SQL_UNSIGNED = new SqlKeywordTokenType("UNSIGNED");
  SqlKeywordTokenType SQL_SIGNED = new SqlKeywordTokenType("SIGNED");
  SqlKeywordTokenType SQL_CHAR = new SqlKeywordTokenType("CHAR");
  SqlKeywordTokenType SQL_CHARACTER = new SqlKeywordTokenType("CHARACTER");
  SqlKeywordTokenType SQL_VARCHAR = new SqlKeywordTokenType("VARCHAR");
  SqlKeywordTokenType SQL_VARYING = new SqlKeywordTokenType("VARYING");
  SqlKeywordTokenType SQL_NATIONAL = new SqlKeywordTokenType("NATIONAL");
  SqlKeywordTokenType SQL_DOUBLE = new SqlKeywordTokenType("DOUBLE");
  SqlKeywordTokenType SQL_LARGE = new SqlKeywordTokenType("LARGE");
  SqlKeywordTokenType SQL_OBJECT = new SqlKeywordTokenType("OBJECT");
  SqlKeywordTokenType SQL_BINARY = new SqlKeywordTokenType("BINARY");
  SqlKeywordTokenType SQL_ALTER = new SqlKeywordTokenType("ALTER");
  SqlKeywordTokenType SQL_ADD = new SqlKeywordTokenType("ADD");
}
