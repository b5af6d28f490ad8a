/*
 * Stands in for Oracle's SQL dialect on H2, the Oracle stand-in (see README). A statement that
 * holds an Oracle form H2 can't parse is rewritten, just before H2 sees it, into H2 SQL with the
 * result Oracle gives: the (+) outer joins, START WITH / CONNECT BY walks, GROUP BY ROLLUP with
 * GROUPING(), and the paging aliases inner and outer. Only the shapes of the project's own
 * statements are known; every other statement is handed on unchanged.
 */
package net.norvizo.stubs;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class OracleDialect {

	private static final Pattern ORACLE_FORMS = Pattern.compile(
			"\\(\\s*\\+\\s*\\)|\\bCONNECT\\s+BY\\b|\\bROLLUP\\s*\\(|\\b(INNER|OUTER)\\s*\\.\\s*\\*", Pattern.CASE_INSENSITIVE);

	/** The parts of a query block, in their order; the keywords that open them. */
	private static final int PREFIX = 0, SELECT = 1, FROM = 2, WHERE = 3, START = 4, CONNECT = 5, GROUP = 6, HAVING = 7, ORDER = 8;

	private static final String[] KEYWORDS = { "", " SELECT", " FROM", " WHERE", " START WITH", " CONNECT BY", " GROUP BY", " HAVING", " ORDER BY" };

	private final String sql;

	private final Connection connection;

	private int pos;

	private int binds;

	private int walks;

	private OracleDialect(String sql, Connection connection) {
		this.sql = sql;
		this.connection = connection;
	}

	/**
	 * Returns the statement as H2 takes it: unchanged when it holds no Oracle form, else
	 * rewritten, each bind numbered by its place in the original text.
	 */
	public static String rewrite(String sql, Connection connection) throws SQLException {
		if (sql == null || !ORACLE_FORMS.matcher(sql).find()) {
			return sql;
		}
		OracleDialect dialect = new OracleDialect(sql, connection);
		return join(dialect.query(dialect.level()));
	}

	/**
	 * The next token, with one leading space where the text had white space or a comment before
	 * it; null at the end.
	 */
	private String next() {
		int n = sql.length();
		int start = pos;
		while (pos < n) {
			if (Character.isWhitespace(sql.charAt(pos))) {
				pos++;
			} else if (sql.startsWith("--", pos)) {
				int end = sql.indexOf('\n', pos);
				pos = (end < 0 ? n : end);
			} else if (sql.startsWith("/*", pos)) {
				int end = sql.indexOf("*/", pos + 2);
				pos = (end < 0 ? n : end + 2);
			} else {
				break;
			}
		}
		if (pos >= n) {
			return null;
		}
		String lead = (pos > start ? " " : "");
		char c = sql.charAt(pos);
		int begin = pos++;
		if (c == '\'' || c == '"') {
			while (pos < n) {
				if (sql.charAt(pos++) == c) {
					if (pos < n && sql.charAt(pos) == c) {
						pos++;
					} else {
						break;
					}
				}
			}
		} else if (isWordChar(c)) {
			while (pos < n && isWordChar(sql.charAt(pos))) {
				pos++;
			}
		} else if (c == '?') {
			return lead + "?" + (++binds);
		} else if ("<>!|".indexOf(c) >= 0 && pos < n && "=>|".indexOf(sql.charAt(pos)) >= 0) {
			pos++;
		}
		return lead + sql.substring(begin, Math.min(pos, n));
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
	}

	/**
	 * The tokens up to the end or the parenthesis that closes this level; each parenthesized part
	 * is one token, its query rewritten, and (+) is one token.
	 */
	private List<String> level() throws SQLException {
		List<String> tokens = new ArrayList<String>();
		String token;
		while ((token = next()) != null && !is(token, ")")) {
			if (is(token, "(")) {
				List<String> inner = level();
				if (!tokens.isEmpty() && is(tokens.get(tokens.size() - 1), "DECODE")) {
					inner = decode(inner);
				}
				String lead = token.substring(0, token.indexOf('('));
				token = (inner.size() == 1 && is(inner.get(0), "+") ? lead + "(+)" : lead + "(" + join(query(inner)) + ")");
			}
			tokens.add(token);
		}
		return tokens;
	}

	/**
	 * Oracle's DECODE gives the type of its first result: where that is a string, the other
	 * results are turned into strings too.
	 */
	private static List<String> decode(List<String> arguments) {
		List<List<String>> pieces = split(arguments, ",");
		if (pieces.size() < 4 || !pieces.get(2).get(0).trim().startsWith("'")) {
			return arguments;
		}
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < pieces.size(); i++) {
			boolean result = (i > 2 && (i % 2 == 0 || (i == pieces.size() - 1 && pieces.size() % 2 == 0)));
			String piece = join(pieces.get(i));
			out.add((i > 0 ? "," : "") + (result && !piece.trim().startsWith("'") ? " TO_CHAR(" + piece.trim() + ")" : piece));
		}
		return out;
	}

	/**
	 * Rewrites each query block of a level, the blocks split at UNION, INTERSECT and MINUS, and
	 * quotes the paging aliases inner and outer.
	 */
	private List<String> query(List<String> tokens) throws SQLException {
		for (int i = 0; i < tokens.size(); i++) {
			String token = tokens.get(i);
			boolean afterGroup = (i > 0 && tokens.get(i - 1).trim().startsWith("(") && tokens.get(i - 1).trim().length() > 3);
			boolean beforeDot = (i + 1 < tokens.size() && is(tokens.get(i + 1), "."));
			boolean beforeJoin = (i + 1 < tokens.size() && is(tokens.get(i + 1), "JOIN"));
			if (is(token, "INNER", "OUTER") && (beforeDot || (afterGroup && !beforeJoin))) {
				tokens.set(i, lead(token) + "\"" + token.trim().toUpperCase() + "\"");
			}
		}
		List<String> out = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i <= tokens.size(); i++) {
			if (i == tokens.size() || is(tokens.get(i), "UNION", "INTERSECT", "MINUS")) {
				out.addAll(block(tokens.subList(start, i)));
				if (i < tokens.size()) {
					out.add(tokens.get(i));
				}
				start = i + 1;
			}
		}
		return out;
	}

	/**
	 * One query block: handed back as it is unless it holds CONNECT BY, (+) or ROLLUP.
	 */
	private List<String> block(List<String> tokens) throws SQLException {
		List<String>[] parts = parts(tokens);
		if (parts == null) {
			return tokens;
		}
		boolean changed = false;
		if (parts[CONNECT] != null) {
			walk(parts);
			changed = true;
		}
		if (parts[WHERE] != null && indexOf(parts[WHERE], "(+)") >= 0) {
			outerJoins(parts);
			changed = true;
		}
		if (parts[GROUP] != null && is(parts[GROUP].get(0), "ROLLUP")) {
			return Arrays.asList(rollup(parts));
		}
		return (changed ? Arrays.asList(assemble(parts, parts[SELECT], parts[GROUP])) : tokens);
	}

	@SuppressWarnings("unchecked")
	private static List<String>[] parts(List<String> tokens) {
		List<String>[] parts = new List[KEYWORDS.length];
		int part = PREFIX;
		parts[PREFIX] = new ArrayList<String>();
		for (int i = 0; i < tokens.size(); i++) {
			String token = tokens.get(i);
			String after = (i + 1 < tokens.size() ? tokens.get(i + 1) : "");
			int opens = -1;
			if (part == PREFIX && is(token, "SELECT")) {
				opens = SELECT;
			} else if (part == SELECT && is(token, "FROM")) {
				opens = FROM;
			} else if (part > SELECT && is(token, "WHERE")) {
				opens = WHERE;
			} else if (part > SELECT && is(token, "START") && is(after, "WITH")) {
				opens = START;
			} else if (part > SELECT && is(token, "CONNECT") && is(after, "BY")) {
				opens = CONNECT;
			} else if (part > SELECT && is(token, "GROUP") && is(after, "BY")) {
				opens = GROUP;
			} else if (part > SELECT && is(token, "HAVING")) {
				opens = HAVING;
			} else if (part > SELECT && is(token, "ORDER") && is(after, "BY", "SIBLINGS")) {
				opens = ORDER;
			}
			if (opens >= 0) {
				part = opens;
				parts[part] = new ArrayList<String>();
				if (opens == START || opens == CONNECT || opens == GROUP || (opens == ORDER && is(after, "BY"))) {
					i++;
				}
			} else {
				parts[part].add(token);
			}
		}
		return (parts[SELECT] == null ? null : parts);
	}

	private static String assemble(List<String>[] parts, List<String> select, List<String> group) {
		StringBuffer text = new StringBuffer(join(parts[PREFIX]));
		for (int part = SELECT; part <= ORDER; part++) {
			List<String> tokens = (part == SELECT ? select : (part == GROUP ? group : parts[part]));
			if (tokens != null && !tokens.isEmpty()) {
				text.append(KEYWORDS[part]).append(' ').append(join(tokens).trim());
			}
		}
		return text.toString();
	}

	/**
	 * Oracle's (+): each outer-joined table becomes a LEFT JOIN after the tables that its
	 * conditions name; the other tables of the comma list become CROSS JOIN.
	 */
	private static void outerJoins(List<String>[] parts) {
		Map<String, String> items = new LinkedHashMap<String, String>();
		for (List<String> item : split(parts[FROM], ",")) {
			items.put(alias(item), join(item).trim());
		}
		Map<String, List<String>> on = new LinkedHashMap<String, List<String>>();
		Map<String, Set<String>> after = new LinkedHashMap<String, Set<String>>();
		List<String> where = new ArrayList<String>();
		List<String[]> againstValues = new ArrayList<String[]>();
		for (List<String> condition : conditions(parts[WHERE])) {
			int mark = indexOf(condition, "(+)");
			if (mark < 0) {
				where.add(join(condition).trim());
				continue;
			}
			String table = (mark >= 3 && is(condition.get(mark - 2), ".") ? condition.get(mark - 3).trim().toUpperCase()
					: (items.size() == 1 ? items.keySet().iterator().next() : null));
			List<String> plain = new ArrayList<String>();
			for (String token : condition) {
				if (!is(token, "(+)")) {
					plain.add(token);
				}
			}
			String text = join(plain).trim();
			Set<String> named = new HashSet<String>();
			for (String alias : items.keySet()) {
				if (!alias.equals(table) && Pattern.compile("(?i)(?<![\\w$#\"])" + Pattern.quote(alias) + "\\s*\\.").matcher(text).find()) {
					named.add(alias);
				}
			}
			if (table == null || !items.containsKey(table)) {
				where.add(text);
			} else if (named.isEmpty()) {
				againstValues.add(new String[] { table, text });
			} else {
				if (!on.containsKey(table)) {
					on.put(table, new ArrayList<String>());
					after.put(table, new HashSet<String>());
				}
				on.get(table).add(text);
				after.get(table).addAll(named);
			}
		}
		for (String[] value : againstValues) {
			if (on.containsKey(value[0])) {
				on.get(value[0]).add(value[1]);
			} else {
				where.add(value[1]);
			}
		}
		StringBuffer from = new StringBuffer();
		Set<String> placed = new HashSet<String>();
		for (Map.Entry<String, String> item : items.entrySet()) {
			if (!on.containsKey(item.getKey())) {
				from.append(placed.isEmpty() ? " " : " CROSS JOIN ").append(item.getValue());
				placed.add(item.getKey());
			}
		}
		while (placed.size() < items.size()) {
			String next = null;
			for (String table : on.keySet()) {
				if (!placed.contains(table) && (next == null || (placed.containsAll(after.get(table)) && !placed.containsAll(after.get(next))))) {
					next = table;
				}
			}
			from.append(placed.isEmpty() ? " " : " LEFT JOIN ").append(items.get(next));
			if (!placed.isEmpty()) {
				from.append(" ON ").append(join(on.get(next), " AND "));
			}
			placed.add(next);
		}
		parts[FROM] = new ArrayList<String>(Arrays.asList(from.toString()));
		parts[WHERE] = (where.isEmpty() ? null : new ArrayList<String>(Arrays.asList(" " + join(where, " AND "))));
	}

	/**
	 * START WITH / CONNECT BY over one table: a recursive walk as the derived table of the block,
	 * depth first, siblings in ORDER SIBLINGS BY order (else by the table's key), LEVEL 1 on the
	 * start rows; the block's WHERE applies after the walk.
	 */
	private void walk(List<String>[] parts) throws SQLException {
		List<String> item = parts[FROM];
		String table = item.get(0).trim();
		String alias = (item.size() > 1 ? item.get(item.size() - 1).trim() : table);
		List<String> columns = new ArrayList<String>();
		String key = null;
		DatabaseMetaData meta = connection.getMetaData();
		ResultSet rs = meta.getColumns(null, connection.getSchema(), table.toUpperCase(), null);
		while (rs.next()) {
			columns.add("\"" + rs.getString("COLUMN_NAME") + "\"");
		}
		rs.close();
		rs = meta.getPrimaryKeys(null, connection.getSchema(), table.toUpperCase());
		if (rs.next()) {
			key = "\"" + rs.getString("COLUMN_NAME") + "\"";
		}
		rs.close();
		String siblings = (key != null ? key : columns.get(0));
		if (parts[ORDER] != null && is(parts[ORDER].get(0), "SIBLINGS")) {
			siblings = join(parts[ORDER].subList(2, parts[ORDER].size())).trim();
			parts[ORDER] = null;
		}
		List<List<String>> sides = split(parts[CONNECT], "=");
		int prior = (is(sides.get(0).get(0), "PRIOR") ? 0 : 1);
		List<String> parentSide = sides.get(prior);
		List<String> childSide = sides.get(1 - prior);
		String parent = parentSide.get(parentSide.size() - 1).trim();
		String child = childSide.get(childSide.size() - 1).trim();
		String name = "CONNECT_BY_" + (++walks);
		String base = "(SELECT " + alias + ".*, ROW_NUMBER() OVER (ORDER BY " + siblings + ") \"RK\" FROM " + table + " " + alias + ") " + alias;
		String rank = "LPAD(" + alias + ".\"RK\", 10, '0')";
		parts[FROM] = new ArrayList<String>(Arrays.asList(" (WITH RECURSIVE " + name + "(" + join(columns, ", ") + ", \"RK\", \"LEVEL\", \"PATH\") AS ("
				+ "SELECT " + alias + ".*, 1, CAST(" + rank + " AS VARCHAR(4000)) FROM " + base + " WHERE " + join(parts[START]).trim()
				+ " UNION ALL SELECT " + alias + ".*, " + name + ".\"LEVEL\" + 1, " + name + ".\"PATH\" || " + rank + " FROM " + base
				+ " JOIN " + name + " ON " + name + "." + parent + " = " + alias + "." + child
				+ ") SELECT * FROM " + name + " ORDER BY \"PATH\") " + alias));
		parts[START] = null;
		parts[CONNECT] = null;
		for (int part : new int[] { SELECT, WHERE }) {
			for (int i = 0; parts[part] != null && i < parts[part].size(); i++) {
				if (is(parts[part].get(i), "LEVEL") && (i == 0 || !is(parts[part].get(i - 1), "."))) {
					parts[part].set(i, lead(parts[part].get(i)) + "\"LEVEL\"");
				}
			}
		}
	}

	/**
	 * GROUP BY ROLLUP(e1[, e2]): the UNION ALL of the grouping levels (e1, e2), (e1) and (), a
	 * rolled-up expression NULL in the select list and the HAVING, and GROUPING(e) 1 where e is
	 * rolled up.
	 */
	private static String rollup(List<String>[] parts) throws SQLException {
		String inner = parts[GROUP].get(1).trim();
		List<String> expressions = new ArrayList<String>();
		for (List<String> expression : split(new OracleDialect(inner.substring(1, inner.length() - 1), null).level(), ",")) {
			expressions.add(join(expression).trim());
		}
		List<String> order = parts[ORDER];
		parts[ORDER] = null;
		List<String> having = parts[HAVING];
		StringBuffer union = new StringBuffer(join(parts[PREFIX]));
		parts[PREFIX] = new ArrayList<String>();
		for (int level = expressions.size(); level >= 0; level--) {
			List<String> items = new ArrayList<String>();
			for (List<String> item : split(parts[SELECT], ",")) {
				items.add(atLevel(join(item), expressions, level, true));
			}
			if (having != null) {
				parts[HAVING] = Arrays.asList(atLevel(join(having), expressions, level, false));
			}
			String select = join(items, ",");
			List<String> group = (level == 0 ? null : Arrays.asList(join(expressions.subList(0, level), ", ")));
			union.append(level < expressions.size() ? " UNION ALL " : " ").append(assemble(parts, Arrays.asList(select), group).trim());
		}
		if (order != null) {
			union.append(KEYWORDS[ORDER]).append(' ').append(join(order).trim());
		}
		return union.toString();
	}

	/**
	 * The text at a grouping level: GROUPING(e) 0 or 1, a rolled-up e NULL and, in a select item,
	 * a grouped e nested in it the MIN of its group.
	 */
	private static String atLevel(String text, List<String> expressions, int level, boolean item) {
		for (int i = 0; i < expressions.size(); i++) {
			String expression = expressionPattern(expressions.get(i));
			Pattern occurrence = Pattern.compile("(?i)(?<![\\w$#.])" + expression + "(?![\\w$#])");
			text = Pattern.compile("(?i)(?<![\\w$#.])GROUPING\\s*\\(\\s*" + expression + "\\s*\\)").matcher(text).replaceAll(i < level ? "0" : "1");
			if (i >= level) {
				text = occurrence.matcher(text).replaceAll("NULL");
			} else if (item && !text.matches("(?is)\\s*" + expression + "(\\s+(AS\\s+)?[\\w$#\"]+)?\\s*")) {
				// H2 takes a grouped expression only as a whole item; nested, it is the MIN of
				// its group, which holds one value.
				text = occurrence.matcher(text).replaceAll("MIN($0)");
			}
		}
		return text;
	}

	private static String expressionPattern(String expression) {
		StringBuffer pattern = new StringBuffer();
		for (char c : expression.replaceAll("\\s+", "").toCharArray()) {
			pattern.append(pattern.length() > 0 ? "\\s*" : "").append(Pattern.quote(String.valueOf(c)));
		}
		return pattern.toString();
	}

	/** The WHERE split at its ANDs, the AND of a BETWEEN kept. */
	private static List<List<String>> conditions(List<String> where) {
		List<List<String>> conditions = new ArrayList<List<String>>();
		List<String> condition = new ArrayList<String>();
		boolean between = false;
		for (String token : where) {
			if (is(token, "AND") && !between) {
				conditions.add(condition);
				condition = new ArrayList<String>();
				continue;
			}
			between = (is(token, "BETWEEN") || (between && !is(token, "AND")));
			condition.add(token);
		}
		conditions.add(condition);
		List<List<String>> found = new ArrayList<List<String>>();
		for (List<String> c : conditions) {
			if (!c.isEmpty()) {
				found.add(c);
			}
		}
		return found;
	}

	private static List<List<String>> split(List<String> tokens, String separator) {
		List<List<String>> pieces = new ArrayList<List<String>>();
		List<String> piece = new ArrayList<String>();
		for (String token : tokens) {
			if (is(token, separator)) {
				pieces.add(piece);
				piece = new ArrayList<String>();
			} else {
				piece.add(token);
			}
		}
		pieces.add(piece);
		return pieces;
	}

	/** The alias of a FROM item, upper-cased: its last word, which is the table's name without one. */
	private static String alias(List<String> item) {
		return item.get(item.size() - 1).trim().toUpperCase();
	}

	private static int indexOf(List<String> tokens, String word) {
		for (int i = 0; i < tokens.size(); i++) {
			if (is(tokens.get(i), word)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean is(String token, String... words) {
		for (String word : words) {
			if (token.trim().equalsIgnoreCase(word)) {
				return true;
			}
		}
		return false;
	}

	private static String lead(String token) {
		return (token.startsWith(" ") ? " " : "");
	}

	private static String join(List<String> tokens) {
		return join(tokens, "");
	}

	private static String join(List<String> tokens, String separator) {
		StringBuffer text = new StringBuffer();
		for (String token : tokens) {
			text.append(text.length() > 0 ? separator : "").append(token);
		}
		return text.toString();
	}
}
