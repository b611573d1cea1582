/*
 * Runs one job of ClickHouse database support per command and returns its output as text, which
 * main prints. run picks the job by the first argument. option goes through all registered data
 * source options, and sqlDialect takes the first registered dialect whose Dbms is ClickHouse;
 * every other extension lookup takes the first registered entry. The jobs ddl, drop, diff and tree
 * share one path: model parses a DDL file into a CHouseRootImpl, scripting builds a
 * ScriptingContext that producers fill with statements and errors, and script renders them. KINDS
 * sets the order in which print, walk, diff and create visit an element's children.
 */
package example;

import com.intellij.database.Dbms;
import com.intellij.database.data.types.BaseDomainRegistry;
import com.intellij.database.data.types.ConversionPoint;
import com.intellij.database.data.types.domain.Domain;
import com.intellij.database.data.types.domain.SimpleDomain;
import com.intellij.database.dataSource.DatabaseConnectionCore;
import com.intellij.database.dataSource.DbOptionProvider;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.dialects.base.BaseDmlHelper;
import com.intellij.database.dialects.base.generator.ScriptGeneratorHelper;
import com.intellij.database.dialects.base.generator.ScriptingContext;
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase;
import com.intellij.database.dialects.base.generator.producers.CreateProducer;
import com.intellij.database.dialects.base.generator.producers.CreateTable;
import com.intellij.database.dialects.base.generator.producers.ProducersKt;
import com.intellij.database.dialects.base.plan.AbstractPlanModelBuilder;
import com.intellij.database.dialects.base.plan.RawPlanData;
import com.intellij.database.dialects.clickhouse.model.CHouseRootImpl;
import com.intellij.database.dialects.clickhouse.types.CHouseAggregateFunctionType;
import com.intellij.database.dialects.clickhouse.types.CHouseDateTime64Type;
import com.intellij.database.dialects.clickhouse.types.CHouseDateTimeType;
import com.intellij.database.dialects.clickhouse.types.CHouseEnumType;
import com.intellij.database.dialects.clickhouse.types.CHouseMapType;
import com.intellij.database.explorer.structure.DvFamilySeparationDescriptor;
import com.intellij.database.explorer.structure.DvStructureExtension;
import com.intellij.database.explorer.structure.DvTransformDescriptor;
import com.intellij.database.explorer.structure.DvViewOptions;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DataType;
import com.intellij.database.model.ElementAlteration;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.SqlObjectBuilder;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.model.properties.DataTypeFactory;
import com.intellij.database.plan.PlanModel;
import com.intellij.database.plan.PlanRetrievalException;
import com.intellij.database.script.generator.ScriptingOption;
import com.intellij.database.script.generator.dml.DeleteRowsTask;
import com.intellij.database.types.DasSimpleBuiltinTypeClass;
import com.intellij.database.types.DasType;
import com.intellij.database.types.DasTypeSystems;
import com.intellij.database.util.DbImplUtilCore;
import com.intellij.database.util.DdlBuilder;
import com.intellij.database.util.ObjectPath;
import com.intellij.database.util.SearchPath;
import com.intellij.database.util.Version;
import com.intellij.lang.PsiBuilder;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.extensions.ExtensionPoints;
import com.intellij.psi.PsiElement;
import com.intellij.sql.dialects.BuiltinFunction;
import com.intellij.sql.dialects.base.SqlLanguageDialectBase;
import com.intellij.sql.psi.SqlCreateStatement;
import com.intellij.sql.psi.SqlExpression;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.impl.SqlFileImpl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Does the host's part: creates the extensions that META-INF/plugin.xml registers and runs one job per command.
 */
public final class Example {
  /**
   * Exceptions thrown by a job are not caught here, except the PlanRetrievalException that plan
   * turns into text.
   */
  public static void main(String[] args) throws Exception {
    System.out.println(run(args));
  }

  /**
   * Passes the remaining arguments to the job by position, parsing numbers and paths on the way,
   * so each command expects at least the arguments its usage line shows.
   */
  public static String run(String... args) throws Exception {
    // With no arguments no case matches, so the usage text is returned, as it is for any unknown
    // command.
    return switch (args.length == 0 ? "" : args[0]) {
      case "option" -> option(Boolean.parseBoolean(args[1]));
      case "dialect" -> dialect(args[1], args[2], args[3]);
      case "connect" -> connect(args[1]);
      // The second type is optional; with only one, domain prints that type's own domain.
      case "domain" -> domain(args[1], args.length > 2 ? args[2] : null);
      case "page" -> page(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
      // Every argument after the table is one column=value pair of a single row, e.g. delete db.t
      // id=1 name=x gives the row {id=1, name=x}.
      case "delete" -> delete(args[1], List.of(args).subList(2, args.length));
      case "type" -> type(args[1]);
      case "function" -> function(args[1]);
      case "ddl" -> ddl(Path.of(args[1]));
      case "tree" -> tree(Path.of(args[1]));
      case "drop" -> drop(Path.of(args[1]));
      case "diff" -> diff(Path.of(args[1]), Path.of(args[2]));
      // Exactly two arguments mean a plan dump file, whose text is read here; with more, args[1]
      // is a JDBC URL and args[2] the query.
      case "plan" -> args.length == 2 ? plan(Files.readString(Path.of(args[1])), null, null) : plan(null, args[1], args[2]);
      default -> "commands: option <value>, dialect <database> <table> <hex>, connect <jdbc-url>, domain <type> [<type>], " +
                 "page <limit> <offset>, delete <table> <column=value>..., plan <file.json>, plan <jdbc-url> <query>, type <text>, function <name>, " +
                 "ddl <file.sql>, tree <file.sql>, drop <file.sql>, diff <old.sql> <new.sql>";
    };
  }

  /**
   * Reports each registered Boolean option that applies to a fresh ClickHouse LocalDataSource: its
   * texts and editor, the value it loads, and then what storing value changes.
   */
  static String option(boolean value) {
    LocalDataSource dataSource = new LocalDataSource(Dbms.CLICKHOUSE);
    StringBuilder out = new StringBuilder();
    for (DbOptionProvider.LocalDataSourceOptionProvider<Boolean> option : ExtensionPoints.<DbOptionProvider.LocalDataSourceOptionProvider<Boolean>>get("dataSourceOption")) {
      // An option that does not apply is skipped, so when none applies the result is empty.
      if (!option.isApplicable(null, dataSource)) continue;
      DbOptionProvider.EditorDesc<Boolean> editor = option.getEditor(dataSource, new DataContext() {});
      out.append(option.getDisplayName()).append(" (").append(option.getLocation()).append("): ").append(option.getDescription())
        .append("\neditor: ").append(editor.kind()).append(", initially ").append(editor.initialValue())
        .append("\nloaded before store: ").append(option.load(dataSource));
      // The first load runs before store, so it shows the value of an untouched data source. The
      // lines after it show the additional property under the option's pass-to-connect key, the
      // value loaded back, and that value in a one-entry map under the same key.
      option.store(dataSource, value);
      String key = option.getPassToConnectKey();
      out.append("\nstored ").append(value).append(": property ").append(key).append(" = ").append(dataSource.getAdditionalProperty(key))
        .append("\nloaded: ").append(option.load(dataSource))
        .append("\nhanded to connect: ").append(Map.of(key, String.valueOf(option.load(dataSource))));
    }
    return out.toString();
  }

  /**
   * Prints three lines made by the ClickHouse dialect: the statement that sets the search path to
   * database, the table's qualified identifier, and the binary literal for the bytes in hex.
   * HexFormat.parseHex throws IllegalArgumentException on an odd length or a non-hex character.
   */
  static String dialect(String database, String table, String hex) {
    DatabaseDialectEx dialect = (DatabaseDialectEx)DbImplUtilCore.getDatabaseDialect(Dbms.CLICKHOUSE);
    // The two names are joined with a dot and split again at the last dot, so a dot inside the
    // table name moves text into the schema: database db and table x.y give schema db.x and table
    // y.
    DasObject tableObject = tableObject(database + "." + table);
    return dialect.sqlSetSearchPath(SearchPath.of(ObjectPath.create(database, ObjectKind.SCHEMA))) + "\n" +
           dialect.qualifiedIdentifier(new DdlBuilder(dialect), tableObject.getName(), tableObject, tableObject.getDasParent()).getStatement() +
           "\n" + dialect.getBinaryLiteralString(HexFormat.of().parseHex(hex));
  }

  /**
   * Opens a JDBC connection to url, wraps it for ClickHouse, and loads the current database and
   * the database list over it. The connection is closed once both are read or either call throws.
   */
  static String connect(String url) throws Exception {
    DatabaseDialectEx dialect = (DatabaseDialectEx)DbImplUtilCore.getDatabaseDialect(Dbms.CLICKHOUSE);
    try (Connection jdbc = DriverManager.getConnection(url)) {
      DatabaseConnectionCore connection = new DatabaseConnectionCore(jdbc, Dbms.CLICKHOUSE);
      SearchPath path = dialect.tryToLoadSearchPath(connection);
      // When tryToLoadSearchPath returns null, the current database prints as null.
      return "current database: " + (path == null ? null : path.getCurrent().getDisplayName()) +
             "\ndatabases: " + dialect.tryToLoadDatabaseList(connection);
    }
  }

  /**
   * Looks the type text up in the first registered domain registry. With a second type, it reports
   * the compatibility that the first type's domain gives for the second type's domain.
   */
  static String domain(String type, String other) {
    Domain domain = ExtensionPoints.<BaseDomainRegistry>get("domainRegistry").get(0).getDomain(() -> type);
    if (domain == null) return type + ": no ClickHouse domain suits it";
    if (other == null) return type + ": " + domain;
    return type + " takes " + other + ": " + domain.getCompatibility(domainOf(other));
  }

  /** A second type that no ClickHouse domain suits is taken as the host's generic one of that conversion point, such as TIME. */
  private static Domain domainOf(String type) {
    Domain domain = ExtensionPoints.<BaseDomainRegistry>get("domainRegistry").get(0).getDomain(() -> type);
    // The fallback's conversion point is the text upper-cased with Locale.ROOT, so the argument's
    // casing does not matter. A name that matches no ConversionPoint constant makes valueOf throw
    // IllegalArgumentException.
    return domain != null ? domain : new SimpleDomain(type, ConversionPoint.valueOf(type.toUpperCase(Locale.ROOT)));
  }

  /**
   * The first registered DML helper appends a limit and an offset, in that order, to an empty
   * ClickHouse builder, and only that clause is returned.
   */
  static String page(int limit, int offset) {
    DatabaseDialectEx dialect = (DatabaseDialectEx)DbImplUtilCore.getDatabaseDialect(Dbms.CLICKHOUSE);
    return dmlHelper().appendLimit(null, new DdlBuilder(dialect), dialect, limit, offset, false, false).getStatement();
  }

  /**
   * Builds one row from the column=value arguments and asks the first registered DML helper for
   * the generator of a DeleteRowsTask on that table. The task's output function joins the SQL text
   * with its parameter list, so generate returns both.
   */
  static String delete(String table, List<String> values) {
    Map<String, Object> row = new LinkedHashMap<>();
    // Each pair splits at its first '=', so id=a=b gives column id and value a=b, and every value
    // stays a string; an argument without '=' makes substring throw. The LinkedHashMap keeps
    // columns in argument order, and a repeated column keeps its first place with the last value.
    for (String value : values) row.put(value.substring(0, value.indexOf('=')), value.substring(value.indexOf('=') + 1));
    DeleteRowsTask<String> task = new DeleteRowsTask<>(tableObject(table), List.of(row), (sql, parameters) -> sql + "\nparameters: " + parameters);
    return dmlHelper().getGenerator(task).generate();
  }

  private static BaseDmlHelper dmlHelper() {
    return ExtensionPoints.<BaseDmlHelper>get("dmlHelper").get(0);
  }

  /** Plans the query on the connection when a URL is given, else restores the plan from its dump. */
  @SuppressWarnings("unchecked")
  static String plan(String dump, String url, String query) throws Exception {
    // The first registered plan model builder creates the data object that load fills and
    // buildModel reads.
    AbstractPlanModelBuilder<RawPlanData, ?> builder = ExtensionPoints.<AbstractPlanModelBuilder<RawPlanData, ?>>get("planModelBuilder").get(0);
    RawPlanData data = builder.createData();
    // Only a PlanRetrievalException from loading or building becomes an error line; any other
    // exception, a failed connection among them, propagates to the caller.
    try {
      if (url == null) {
        data.load(dump);
      }
      else {
        // The connection is closed as soon as load returns, before the model is built.
        try (Connection jdbc = DriverManager.getConnection(url)) {
          data.load(new DatabaseConnectionCore(jdbc, Dbms.CLICKHOUSE), query, false);
        }
      }
      StringBuilder out = new StringBuilder();
      printPaths(builder.buildModel(data).root, "", out);
      // trim drops the newline after the last path.
      return out.toString().trim();
    }
    catch (PlanRetrievalException e) {
      return "error: " + e.getMessage();
    }
  }

  /**
   * Prints one line per leaf, made of the labels from the root down to it joined by " > ". Inner
   * nodes therefore appear only as prefixes, and a childless root prints a single line with its
   * own label.
   */
  private static void printPaths(PlanModel.GenericNode node, String path, StringBuilder out) {
    // A node without an operation is labelled by its type name. Otherwise the label is the
    // operation, the lower-cased type name and any relation property, e.g. operation Scan with
    // type TABLE and relation t gives Scan (table, relation t).
    String label = node.operation == null ? node.type.name() : node.operation + " (" + node.type.name().toLowerCase(Locale.ROOT) +
                   (node.properties.containsKey("relation") ? ", relation " + node.properties.get("relation") : "") + ")";
    String here = path.isEmpty() ? label : path + " > " + label;
    if (node.children.isEmpty()) out.append(here).append('\n');
    for (PlanModel.GenericNode child : node.children) printPaths(child, here, out);
  }

  /** The type the registered type system makes of type text, its description, and the data type it turns back into. */
  static String type(String text) {
    DasType type = DasTypeSystems.getTypeSystem(Dbms.CLICKHOUSE).createDasType(DataTypeFactory.of(text));
    // A category is shown only when the type class is a simple built-in one.
    String category = type.getTypeClass() instanceof DasSimpleBuiltinTypeClass c ? " (" + c.getCategory() + ")" : "";
    // The first matching class converts itself back with its own toDataType; any other type is
    // parsed again from its specification text, so the last line shows the round trip.
    DataType dataType = type instanceof CHouseMapType t ? t.toDataType()
                      : type instanceof CHouseDateTimeType t ? t.toDataType()
                      : type instanceof CHouseDateTime64Type t ? t.toDataType()
                      : type instanceof CHouseEnumType t ? t.toDataType()
                      : type instanceof CHouseAggregateFunctionType t ? t.toDataType()
                      : DataTypeFactory.of(type.getSpecification());
    return type.getClass().getSimpleName() + ": " + type.getDescription() + category + "\ndata type: " + dataType;
  }

  /** The built-in function the registered SQL dialect gives for a name, with its prototypes. */
  static String function(String name) {
    // A name with no entry in the dialect's built-in function map gives a message instead of a
    // null.
    BuiltinFunction function = sqlDialect().getBuiltinFunctions().get(name);
    if (function == null) return "no built-in function " + name;
    StringBuilder out = new StringBuilder(function.getName() + " " + function.getDialectAttrs());
    for (BuiltinFunction.Prototype prototype : function.getPrototypes()) out.append("\n").append(prototype);
    return out.toString();
  }

  private static SqlLanguageDialectBase sqlDialect() {
    // Only the first registered dialect for ClickHouse is used; with none, orElseThrow throws
    // NoSuchElementException.
    return ExtensionPoints.<SqlLanguageDialectBase>get("sqlDialect").stream().filter(d -> d.getDbms() == Dbms.CLICKHOUSE).findFirst().orElseThrow();
  }

  /** The model of a DDL file, built as the host builds it: the registered object builder fills each statement's element and each of a table's columns. */
  public static CHouseRootImpl model(Path file, StringBuilder out) throws IOException {
    // Lexes and parses the whole file with the ClickHouse SQL dialect and then builds the tree;
    // parse errors go to out, one per line, before any other output.
    SqlLanguageDialectBase dialect = sqlDialect();
    PsiBuilder builder = new PsiBuilder(dialect.createLexer(null), Files.readString(file), dialect.getWhitespaceTokens(), dialect.getCommentTokens());
    dialect.getParserDefinition().parseFile(builder);
    PsiElement tree = builder.buildTree(new SqlFileImpl(dialect));
    for (String error : builder.getErrors()) out.append("error: ").append(error).append('\n');
    SqlObjectBuilder objects = ExtensionPoints.<SqlObjectBuilder>get("objectBuilder").get(0);
    SqlObjectBuilder.Context context = new SqlObjectBuilder.Context(false, false);
    CHouseRootImpl root = new CHouseRootImpl();
    // Only direct children of the file that are create statements are modelled; all other
    // statements are skipped.
    for (PsiElement child : tree.getChildren()) {
      if (!(child instanceof SqlCreateStatement statement)) continue;
      ObjectKind kind = statement.getKind();
      SqlExpression qualifier = statement.getNameElement().getQualifierExpression();
      // Schemas, users and roles hang under the root; any other kind goes under the schema its
      // qualifier names, or under default: create table db.t gives schema db with table t, and
      // create table t gives schema default with t. A qualifier that is not a reference expression
      // makes the cast throw.
      BasicModElement parent = kind == ObjectKind.SCHEMA || kind == ObjectKind.USER || kind == ObjectKind.ROLE ? root
        : child(root, ObjectKind.SCHEMA, qualifier == null ? "default" : ((SqlReferenceExpression)qualifier).getName());
      // createOrGet reuses an element of the same kind and name, so a later statement for the same
      // object, or a second table in one schema, builds into the element made earlier.
      BasicModElement element = child(parent, kind, statement.getName());
      objects.build(element, statement, context);
      // Each column the statement declares gets its own element under the table, filled by the
      // same builder.
      for (DasObject column : statement.getDasChildren(ObjectKind.COLUMN)) objects.build(child(element, ObjectKind.COLUMN, column.getName()), column, context);
    }
    return root;
  }

  @SuppressWarnings("unchecked")
  private static BasicModElement child(BasicModElement parent, ObjectKind kind, String name) {
    // Casts the family of kind under parent to a naming family, so createOrGet can return the
    // existing child of that name or add a new one.
    return ((ModNamingFamily<? extends BasicModElement>)parent.getDasChildren(kind)).createOrGet(name);
  }

  /**
   * The kinds, in order, that print, walk, diff and create visit under each element; children of
   * any kind not listed are never printed, scripted or compared. Under the root, schemas come
   * before users and roles, and within a table, columns come before indexes and projections.
   */
  private static final List<ObjectKind> KINDS = List.of(ObjectKind.SCHEMA, ObjectKind.USER, ObjectKind.ROLE, ObjectKind.TABLE, ObjectKind.VIEW,
    ObjectKind.MAT_VIEW, ObjectKind.ROUTINE, ObjectKind.COLUMN, ObjectKind.INDEX, ObjectKind.PROJECTION, ObjectKind.ARGUMENT);

  /** The model of a DDL file, an element a line under its parent, then the create script of each element. */
  static String ddl(Path file) throws IOException {
    // Output is the parse errors, then the indented tree, a blank line and the create script; trim
    // removes the leading newline when nothing comes before it.
    StringBuilder out = new StringBuilder();
    CHouseRootImpl root = model(file, out);
    print(root, "", out);
    ScriptingContext context = scripting();
    // walk hands every element, parents before children, to its create producer, and each
    // statement lands in the shared context.
    walk(root, element -> context.getHelper().createProducerImpl(context, element).produce());
    return out.append('\n').append(script(context)).toString().trim();
  }

  /**
   * Goes depth first in KINDS order; each level is indented two more spaces and prints the
   * element's toString.
   */
  private static void print(DasObject element, String indent, StringBuilder out) {
    for (ObjectKind kind : KINDS) {
      for (DasObject child : element.getDasChildren(kind)) {
        out.append(indent).append(child).append('\n');
        print(child, indent + "  ", out);
      }
    }
  }

  /**
   * Pre-order: the action sees each element before its children, so producers run for a schema
   * before they run for its tables.
   */
  private static void walk(DasObject element, Consumer<BasicElement> action) {
    for (ObjectKind kind : KINDS) {
      for (DasObject child : element.getDasChildren(kind)) {
        action.accept((BasicElement)child);
        walk(child, action);
      }
    }
  }

  /** The registered script generator helper, for the server version of -Dclickhouse.version and the options named in -Dscripting.options. */
  private static ScriptingContext scripting() {
    // The version property is split at dots: 24.8.1 gives 24 and 8 and ignores the rest, while a
    // value without a dot has no minor part and makes the index throw.
    String[] version = System.getProperty("clickhouse.version", "24.8").split("\\.");
    Set<ScriptingOption<?>> options = new HashSet<>();
    // Each comma-separated name is trimmed, so "a, b" gives the options a and b.
    for (String name : System.getProperty("scripting.options", "").split(",")) options.add(new ScriptingOption<>(name.trim()));
    // The context pairs the first registered script generator helper with the ClickHouse SQL
    // dialect, and the producers write statements and errors into it.
    return new ScriptingContext(ExtensionPoints.<ScriptGeneratorHelper>get("scriptGeneratorHelper").get(0), sqlDialect(),
                                Version.of(Integer.parseInt(version[0]), Integer.parseInt(version[1])), options);
  }

  /**
   * Every statement ends with a semicolon and a newline, and all errors follow all statements,
   * whatever order they were produced in.
   */
  private static String script(ScriptingContext context) {
    StringBuilder out = new StringBuilder();
    for (String statement : context.getStatements()) out.append(statement).append(";\n");
    for (String error : context.getErrors()) out.append("error: ").append(error).append('\n');
    return out.toString();
  }

  /** The drop script of each element of a DDL file's model. */
  static String drop(Path file) throws IOException {
    StringBuilder out = new StringBuilder();
    CHouseRootImpl root = model(file, out);
    ScriptingContext context = scripting();
    // Drop producers run in walk order, so a parent's drop is produced before its children's.
    walk(root, element -> context.getHelper().createDropProducerImpl(context, element).produce());
    return out.append(script(context)).toString().trim();
  }

  /** The script that turns the model of one DDL file into that of another. */
  static String diff(Path from, Path to) throws IOException {
    StringBuilder out = new StringBuilder();
    // Parse errors of both files go to out, those of the old file first.
    CHouseRootImpl source = model(from, out);
    CHouseRootImpl target = model(to, out);
    ScriptingContext context = scripting();
    diff(context, source, target);
    return out.append(script(context)).toString().trim();
  }

  /** Pairs two elements' children by kind and name: drops what is gone, alters what changed and creates what is new. */
  private static void diff(ScriptingContext context, DasObject source, DasObject target) {
    ScriptGeneratorHelper helper = context.getHelper();
    for (ObjectKind kind : KINDS) {
      // Targets are keyed by name within one kind, in file order, and each match is removed, so
      // whatever is left exists only in the new file and is created after that kind's drops and
      // alters. Because pairs share a name, a table renamed from t to u is dropped as t and
      // created as u, never altered.
      Map<String, DasObject> targets = new LinkedHashMap<>();
      target.getDasChildren(kind).forEach(child -> targets.put(child.getName(), child));
      for (DasObject from : source.getDasChildren(kind)) {
        DasObject to = targets.remove(from.getName());
        if (to == null) {
          helper.createDropProducerImpl(context, (BasicElement)from).produce();
          continue;
        }
        // Elements with equal toString count as unchanged, and only their children are compared.
        // Otherwise the alter producer runs, and when it sets the recreate flag the children are
        // not visited.
        if (!from.toString().equals(to.toString())) {
          AlterProducerBase<?> alter = helper.createAlterProducerImpl(context, new ElementAlteration<>((BasicElement)from, (BasicElement)to));
          alter.produce();
          if (alter.getFlags().get(ProducersKt.RECREATE_FLAG_ID)) continue;
        }
        diff(context, from, to);
      }
      for (DasObject to : targets.values()) create(context, (BasicElement)to);
    }
  }

  /** Creates the element, then those of its children that its producer does not take inside. */
  private static void create(ScriptingContext context, BasicElement element) {
    CreateProducer<?> producer = context.getHelper().createProducerImpl(context, element);
    producer.produce();
    for (ObjectKind kind : KINDS) {
      // For a table, any kind for which its producer's isApplicableInExactTask is true gets no
      // separate statements; children of every other kind are created recursively in the same way.
      if (producer instanceof CreateTable<?> table && table.isApplicableInExactTask(kind)) continue;
      for (DasObject child : element.getDasChildren(kind)) create(context, (BasicElement)child);
    }
  }

  /** The database view's families of each schema: its tables as the registered extension divides them, then its other objects by kind. */
  static String tree(Path file) throws IOException {
    StringBuilder out = new StringBuilder();
    CHouseRootImpl root = model(file, out);
    DvStructureExtension extension = ExtensionPoints.<DvStructureExtension>get("dvStructureExtension").get(0);
    // The descriptors come from default view options; the one for tables under a schema decides
    // whether the tables split into several families.
    Map<ObjectKind, Map<ObjectKind, DvTransformDescriptor>> descriptors = extension.getTransformDescriptors(new DvViewOptions());
    for (DasObject schema : root.getDasChildren(ObjectKind.SCHEMA)) {
      out.append(schema.getName()).append('\n');
      List<DasObject> tables = new ArrayList<>();
      schema.getDasChildren(ObjectKind.TABLE).forEach(tables::add);
      // Divisions print in ascending order, and each lists the tables its condition accepts, so a
      // table that matches two conditions appears twice and one that matches none is left out.
      // Without a separating descriptor, all tables form one family.
      if (descriptors != null && descriptors.get(ObjectKind.SCHEMA).get(ObjectKind.TABLE) instanceof DvFamilySeparationDescriptor separation) {
        separation.getDivisions().stream().sorted(Comparator.comparingInt(DvFamilySeparationDescriptor.Division::getOrder)).forEach(
          division -> family(division.getFamilyId().toString(), tables.stream().filter(division.getCondition()::invoke).toList(), out));
      }
      else {
        family(ObjectKind.TABLE.toString(), tables, out);
      }
      // Views, materialized views and routines follow the tables, one family per kind.
      for (ObjectKind kind : List.of(ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.ROUTINE)) {
        List<DasObject> objects = new ArrayList<>();
        schema.getDasChildren(kind).forEach(objects::add);
        family(kind.toString(), objects, out);
      }
    }
    return out.toString().trim();
  }

  /**
   * An empty family prints nothing. Otherwise it prints one line indented two spaces: the name
   * lower-cased with underscores turned into spaces, e.g. SOME_FAMILY becomes some family, then
   * the element names joined by commas.
   */
  private static void family(String name, List<DasObject> elements, StringBuilder out) {
    if (elements.isEmpty()) return;
    out.append("  ").append(name.toLowerCase(Locale.ROOT).replace('_', ' ')).append(": ");
    out.append(String.join(", ", elements.stream().map(DasObject::getName).toList())).append('\n');
  }

  /** A table named as [database.]table, in a schema whose name may be empty. */
  private static DasObject tableObject(String name) {
    // Splits at the last dot: db.t gives schema db and table t, and a.b.t gives schema a.b and
    // table t.
    int dot = name.lastIndexOf('.');
    DasObject schema = new ModelObject(name.substring(0, Math.max(dot, 0)), ObjectKind.SCHEMA, null);
    return new ModelObject(name.substring(dot + 1), ObjectKind.TABLE, schema);
  }

  /**
   * The components are named like DasObject's getters, so the record accessors getName, getKind
   * and getDasParent serve as those methods; the schema made by tableObject has a null parent.
   */
  private record ModelObject(String getName, ObjectKind getKind, DasObject getDasParent) implements DasObject {
  }
}
