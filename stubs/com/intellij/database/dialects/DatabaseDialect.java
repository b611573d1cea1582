// Stand-in for the host IDE: what the host asks of a database dialect.
package com.intellij.database.dialects;

import com.intellij.database.Dbms;
import com.intellij.database.dataSource.DatabaseConnectionCore;
import com.intellij.database.dialects.base.AbstractDatabaseDialect.CodeStyle;
import com.intellij.database.dialects.base.AbstractDatabaseDialect.NamingService;
import com.intellij.database.model.DasObject;
import com.intellij.database.util.DdlBuilder;
import com.intellij.database.util.SearchPath;

import java.sql.SQLException;
import java.util.List;

public interface DatabaseDialect {
  Dbms getDbms();

  NamingService getNamingService();

  CodeStyle getCodeStyle();

  String sqlSetSearchPath(SearchPath path);

  DdlBuilder qualifiedIdentifier(DdlBuilder builder, String identifier, DasObject object, DasObject qualifier);

  String getBinaryLiteralString(byte[] binaryData);

  SearchPath tryToLoadSearchPath(DatabaseConnectionCore connection) throws SQLException;

  List<String> tryToLoadDatabaseList(DatabaseConnectionCore connection) throws SQLException;
}
