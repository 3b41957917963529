/*
 * Oracle stand-in for this project's tests and `mvn jetty:run` (not shipped in the war).
 * Rewrites the Oracle-only SQL of this project into SQL that H2 (MODE=Oracle) runs with the same
 * result.
 */
package oraclestub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * このプロジェクトが使う Oracle 固有の SQL を、H2 (MODE=Oracle) が同じ結果で実行できる SQL に書き換えます。
 *
 * Only what H2 2.2.224 in Oracle mode lacks is rewritten, in this order:
 * <ol>
 * <li>Oracle outer joins with {@code (+)}: each SELECT block whose WHERE holds {@code (+)} gets
 * its comma-joined FROM rewritten to {@code a CROSS JOIN b LEFT OUTER JOIN c ON (...)}. Every
 * condition that marks a column of c with {@code (+)}, constant and parameter filters included,
 * moves into c's ON clause, as Oracle evaluates them. Before anything moves, the {@code ?}
 * placeholders become H2's numbered {@code ?1, ?2, ...} in their original order, so setXxx(index)
 * still binds the same value. A block with a single FROM item just loses its {@code (+)}, which
 * Oracle ignores there. Only top-level AND conditions are handled (the project has no OR there).</li>
 * <li>A GROUP BY expression used inside a larger select-list expression ({@code case when
 * <i>grouped case</i> = '2' then sum(x) ...}): Oracle takes it as the group's value, H2 reads its
 * columns row by row and fails when they differ within the group. Such an occurrence, outside
 * aggregates, becomes {@code MIN(expression)}, the group's single value.</li>
 * <li>{@code TO_DATE(text)} without a format: H2 assumes 'DD MON YYYY'; the tables hold yyyyMMdd
 * texts, so {@code , 'YYYYMMDD'} is added.</li>
 * <li>Division by an integer literal ({@code x / 100}, {@code 1 / 24 / 60}): H2 divides integers
 * (and integer-like texts) as integers, Oracle never does; the literal becomes
 * {@code CAST(n AS DECFLOAT(40))}.</li>
 * <li>DATE minus DATE: H2 gives an INTERVAL, Oracle a NUMBER of days (fractions for times). When
 * both operands are dates (see {@link #isDateOperand}), {@code L - R} becomes
 * {@code (CAST(DATEDIFF(SECOND, R, L) AS DECFLOAT(40)) / 86400)}. DATE plus or minus a number
 * already adds days in H2 and is left alone.</li>
 * <li>{@code SUM(x)} becomes {@code SUM(CAST(x AS DECFLOAT(40)))}: Oracle sums VARCHAR2 columns
 * holding numbers (CARESERVICE_RESULT), H2 refuses.</li>
 * <li>{@code TO_NUMBER(x)} (not in H2) becomes {@code CAST(x AS DECFLOAT(40))}.</li>
 * <li>{@code SYSDATE} becomes {@code LOCALTIMESTAMP(0)}, which is what H2 makes of it anyway:
 * H2 reads SYSDATE as a column name, and fails, in the ON clause of an outer join inside a
 * derived table (SelectT_USER_SCHEDULE_CARE2expenseStayImpl, and the ON clauses made in 1).</li>
 * </ol>
 * NVL, NVL2, TO_CHAR with Oracle formats, LAST_DAY, ROWNUM, TRUNC/CEIL/ROUND of numbers,
 * {@code ||} with NULL, '' as NULL and the comparison of a DATE with a 'yyyymmdd' text already work
 * in H2's Oracle mode and are untouched. NUMBER values read back are normalized by the driver.
 */
public final class OracleSqlTranslator {

	/** The decimal type used where Oracle computes a NUMBER and H2 would not. */
	private static final String DECIMAL = "DECFLOAT(40)";

	/** Words that end an operand search, so "then -1" is not taken for a subtraction. */
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
			"SELECT", "DISTINCT", "ALL", "FROM", "WHERE", "AND", "OR", "NOT", "IN", "IS", "NULL",
			"LIKE", "BETWEEN", "CASE", "WHEN", "THEN", "ELSE", "END", "AS", "ON", "JOIN", "BY",
			"GROUP", "ORDER", "HAVING", "UNION", "INTERSECT", "MINUS", "EXCEPT", "EXISTS",
			"INTO", "VALUES", "SET", "LEFT", "RIGHT", "INNER", "OUTER", "CROSS", "FULL"));

	/** Functions that return a DATE. */
	private static final Set<String> DATE_FUNCTIONS = new HashSet<String>(Arrays.asList("TO_DATE", "LAST_DAY"));

	/** Functions whose type is the type of their first argument. */
	private static final Set<String> FIRST_ARG_FUNCTIONS = new HashSet<String>(Arrays.asList(
			"LEAST", "GREATEST", "MIN", "MAX"));

	private OracleSqlTranslator() {
	}

	/**
	 * SQL を H2 向けに書き換えます。
	 * @param sql Oracle 向け SQL
	 * @return H2 (MODE=Oracle) 向け SQL。書き換える箇所がなければそのまま
	 */
	public static String translate(String sql) {
		if (sql == null) {
			return null;
		}
		String s = sql;
		s = rewriteOuterJoins(s);
		s = rewriteNestedGroupExpressions(s);
		s = rewriteToDateWithoutFormat(s);
		s = rewriteIntegerDivision(s);
		s = rewriteDateMinusDate(s);
		s = rewriteSumAndToNumber(s);
		s = rewriteSysdate(s);
		return s;
	}

	// ---------------------------------------------------------------------------------------
	// Outer joins

	/**
	 * Rewrites every SELECT block that carries (+). The blocks are taken from the last SELECT to
	 * the first, so nested blocks are done before the block around them; the text is tokenized
	 * again after each block, and the k-th SELECT keeps its position because only text after it
	 * changes.
	 */
	private static String rewriteOuterJoins(String sql) {
		List<String> t = tokenize(sql);
		if (!t.contains("(+)")) {
			return sql;
		}
		sql = numberPlaceholders(t);
		int selects = 0;
		for (String x : tokenize(sql)) {
			if (is(x, "SELECT")) selects++;
		}
		for (int k = selects - 1; k >= 0; k--) {
			t = tokenize(sql);
			int s = -1;
			for (int i = 0, n = -1; i < t.size(); i++) {
				if (is(t.get(i), "SELECT") && ++n == k) {
					s = i;
					break;
				}
			}
			String r = rewriteBlock(t, s);
			if (r != null) {
				sql = r;
			}
		}
		return sql;
	}

	/** Turns each ? into ?1, ?2, ... in text order, so moved conditions keep their values. */
	private static String numberPlaceholders(List<String> t) {
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (String x : t) {
			sb.append(x.equals("?") ? "?" + (++n) : x);
		}
		return sb.toString();
	}

	/**
	 * Rewrites the FROM and WHERE of the SELECT block starting at token s, or returns null when
	 * the block has no (+).
	 */
	private static String rewriteBlock(List<String> t, int s) {
		// The block ends at its closing bracket, at a set operator or at GROUP/ORDER/HAVING.
		int from = -1, where = -1, end = t.size(), depth = 0;
		for (int i = s + 1; i < t.size(); i++) {
			String x = t.get(i);
			if (x.equals("(")) {
				depth++;
			} else if (x.equals(")")) {
				if (depth-- == 0) {
					end = i;
					break;
				}
			} else if (depth == 0) {
				if (from < 0 && is(x, "FROM")) {
					from = i;
				} else if (from >= 0 && where < 0 && is(x, "WHERE")) {
					where = i;
				} else if (is(x, "GROUP") || is(x, "ORDER") || is(x, "HAVING") || is(x, "UNION")
						|| is(x, "INTERSECT") || is(x, "MINUS") || is(x, "EXCEPT")) {
					end = i;
					break;
				}
			}
		}
		// Nested SELECTs were rewritten before, so any (+) left here belongs to this block.
		if (where < 0 || !t.subList(where, end).contains("(+)")) {
			return null;
		}

		// Top-level AND conditions of the WHERE; the AND of a BETWEEN stays inside its condition.
		List<int[]> conds = new ArrayList<int[]>();
		int start = where + 1;
		boolean inBetween = false;
		depth = 0;
		for (int i = where + 1; i < end; i++) {
			String x = t.get(i);
			if (x.equals("(")) {
				depth++;
			} else if (x.equals(")")) {
				depth--;
			} else if (depth == 0) {
				if (is(x, "BETWEEN")) {
					inBetween = true;
				} else if (is(x, "AND")) {
					if (inBetween) {
						inBetween = false;
					} else {
						conds.add(new int[] {start, i});
						start = i + 1;
					}
				} else if (is(x, "OR")) {
					return null; // not used with (+) in this project
				}
			}
		}
		conds.add(new int[] {start, end});

		// FROM items, split at top-level commas: "table alias", "(select ...) alias" or "table".
		List<int[]> items = new ArrayList<int[]>();
		List<String> aliases = new ArrayList<String>();
		start = from + 1;
		depth = 0;
		for (int i = from + 1; i <= where; i++) {
			String x = t.get(i);
			if (x.equals("(")) {
				depth++;
			} else if (x.equals(")")) {
				depth--;
			} else if (depth == 0 && (x.equals(",") || i == where)) {
				items.add(new int[] {start, i});
				int last = prevWord(t, i - 1, start);
				aliases.add(last < 0 ? null : upper(t.get(last)));
				start = i + 1;
			} else if (depth == 0 && is(x, "JOIN")) {
				return null; // ANSI joins mixed with (+) are not used in this project
			}
		}

		// Sort the conditions: those that mark an alias with (+) go to that alias's ON clause.
		Map<String, List<String>> onConds = new LinkedHashMap<String, List<String>>();
		List<String> whereConds = new ArrayList<String>();
		for (int[] c : conds) {
			String outer = null;
			boolean marked = false;
			StringBuilder text = new StringBuilder();
			for (int i = c[0]; i < c[1]; i++) {
				if (t.get(i).equals("(+)")) {
					marked = true;
					int col = prevNonWs(t, i - 1);
					int dot = prevNonWs(t, col - 1);
					String alias = dot >= 0 && t.get(dot).equals(".") ? upper(t.get(prevNonWs(t, dot - 1))) : null;
					if (items.size() > 1 && (alias == null || (outer != null && !outer.equals(alias)))) {
						return null; // unqualified or mixed (+) in a join: not used in this project
					}
					outer = alias;
				} else {
					text.append(isBlank(t.get(i)) ? " " : t.get(i));
				}
			}
			String cond = text.toString().trim();
			if (marked && items.size() > 1) {
				if (!onConds.containsKey(outer)) onConds.put(outer, new ArrayList<String>());
				onConds.get(outer).add(cond);
			} else {
				whereConds.add(cond);
			}
		}

		// Inner items first, in their order, as a CROSS JOIN chain (H2 does not let an ON clause
		// see tables listed before a comma), then one LEFT OUTER JOIN per outer-joined item.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (onConds.containsKey(aliases.get(i))) continue;
			sb.append(sb.length() == 0 ? " " : " CROSS JOIN ").append(plain(t, items.get(i)));
		}
		for (int i = 0; i < items.size(); i++) {
			List<String> on = onConds.get(aliases.get(i));
			if (on == null) continue;
			sb.append(" LEFT OUTER JOIN ").append(plain(t, items.get(i)));
			sb.append(" ON (").append(String.join(" AND ", on)).append(")");
		}
		if (!whereConds.isEmpty()) {
			sb.append(" WHERE ").append(String.join(" AND ", whereConds));
		}
		sb.append(" ");
		return join(t, new int[] {0, from + 1}) + sb + join(t, new int[] {end, t.size()});
	}

	// ---------------------------------------------------------------------------------------
	// GROUP BY expressions inside select-list expressions

	/** Aggregate functions: a group expression inside their arguments stays as it is. */
	private static final Set<String> AGGREGATES = new HashSet<String>(Arrays.asList(
			"SUM", "COUNT", "MIN", "MAX", "AVG"));

	/**
	 * In every SELECT block with a GROUP BY, each grouped expression that is one operand (a CASE,
	 * a call or a bracket, so the wrapping keeps the precedence) and occurs within a larger
	 * select-list item, outside aggregates and subqueries, becomes MIN(expression). An item that
	 * is the grouped expression itself (with its alias) already works in H2 and is left alone.
	 */
	private static String rewriteNestedGroupExpressions(String sql) {
		List<String> t = tokenize(sql);
		for (int s = t.size() - 1; s >= 0; s--) {
			if (!is(t.get(s), "SELECT")) continue;
			// FROM and GROUP BY of this block, at its own depth
			int from = -1, group = -1, end = t.size(), depth = 0;
			for (int i = s + 1; i < t.size() && end == t.size(); i++) {
				String x = t.get(i);
				if (x.equals("(")) {
					depth++;
				} else if (x.equals(")")) {
					if (depth-- == 0) end = i;
				} else if (depth == 0) {
					if (from < 0 && is(x, "FROM")) {
						from = i;
					} else if (from >= 0 && group < 0 && is(x, "GROUP")) {
						group = nextNonWs(t, nextNonWs(t, i + 1) + 1);
					} else if (is(x, "HAVING") || is(x, "ORDER") || is(x, "UNION") || is(x, "INTERSECT")
							|| is(x, "MINUS") || is(x, "EXCEPT")) {
						end = i;
					}
				}
			}
			if (group < 0) continue;
			List<List<String>> grouped = new ArrayList<List<String>>();
			for (int[] item : topLevelItems(t, group, end)) {
				List<String> words = nonBlank(t, item[0], item[1]);
				if (isOperand(words)) grouped.add(words);
			}
			if (grouped.isEmpty()) continue;
			for (int[] item : topLevelItems(t, s + 1, from)) {
				wrapNested(t, item, grouped);
			}
		}
		return String.join("", t);
	}

	/** True when the tokens form one operand: CASE ... END, name(...) or (...). */
	private static boolean isOperand(List<String> g) {
		int depth = 0;
		for (int i = 0; i < g.size(); i++) {
			String x = g.get(i);
			if (x.equals("(") || is(x, "CASE")) {
				depth++;
			} else if (x.equals(")") || is(x, "END")) {
				depth--;
			} else if (depth == 0 && !(i == 0 && g.size() > 1 && g.get(1).equals("("))) {
				return false;
			}
			if (depth == 0 && i > 0 && i < g.size() - 1) return false;
		}
		return depth == 0;
	}

	/** Wraps the occurrences of the grouped expressions within one select-list item. */
	private static void wrapNested(List<String> t, int[] item, List<List<String>> grouped) {
		for (int a = item[0]; a < item[1]; a++) {
			if (isBlank(t.get(a))) continue;
			for (List<String> g : grouped) {
				// [a, b) holds the expression when all its tokens follow in order
				int b = a, n = 0;
				while (n < g.size() && b < item[1]) {
					String x = t.get(b++);
					if (isBlank(x)) continue;
					if (x.startsWith("'") ? !x.equals(g.get(n)) : !x.equalsIgnoreCase(g.get(n))) break;
					n++;
				}
				if (n < g.size()) continue;
				// the item itself, maybe with an alias
				List<String> rest = nonBlank(t, b, item[1]);
				if (rest.size() > 0 && is(rest.get(0), "AS")) rest = rest.subList(1, rest.size());
				if (a == nextNonWs(t, item[0]) && rest.size() <= 1) continue;
				if (insideAggregate(t, item[0], a)) continue;
				t.set(a, "MIN(" + t.get(a));
				t.set(b - 1, t.get(b - 1) + ")");
				a = b - 1;
				break;
			}
		}
	}

	/** True when token a lies within the brackets of an aggregate call or of a subquery. */
	private static boolean insideAggregate(List<String> t, int from, int a) {
		List<Boolean> open = new ArrayList<Boolean>();
		for (int i = from; i < a; i++) {
			if (t.get(i).equals("(")) {
				int f = prevNonWs(t, i - 1), n = nextNonWs(t, i + 1);
				open.add((f >= from && AGGREGATES.contains(upper(t.get(f)))) || (n >= 0 && is(t.get(n), "SELECT")));
			} else if (t.get(i).equals(")") && !open.isEmpty()) {
				open.remove(open.size() - 1);
			}
		}
		return open.contains(Boolean.TRUE);
	}

	/** The ranges between top-level commas of [start, end). */
	private static List<int[]> topLevelItems(List<String> t, int start, int end) {
		List<int[]> items = new ArrayList<int[]>();
		int depth = 0, s = start;
		for (int i = start; i < end; i++) {
			String x = t.get(i);
			if (x.equals("(")) depth++;
			else if (x.equals(")")) depth--;
			else if (x.equals(",") && depth == 0) {
				items.add(new int[] {s, i});
				s = i + 1;
			}
		}
		items.add(new int[] {s, end});
		return items;
	}

	private static List<String> nonBlank(List<String> t, int start, int end) {
		List<String> words = new ArrayList<String>();
		for (String x : t.subList(start, end)) {
			if (!isBlank(x)) words.add(x);
		}
		return words;
	}

	// ---------------------------------------------------------------------------------------
	// TO_DATE, division, SUM, TO_NUMBER

	/** TO_DATE(x) becomes TO_DATE(x, 'YYYYMMDD'), the format of the project's date texts. */
	private static String rewriteToDateWithoutFormat(String sql) {
		List<String> t = tokenize(sql);
		for (int i = t.size() - 1; i >= 0; i--) {
			int open = nextNonWs(t, i + 1);
			if (is(t.get(i), "TO_DATE") && open >= 0 && t.get(open).equals("(")) {
				int close = match(t, open);
				if (topLevelCommas(t, open, close) == 0) {
					// Every TO_DATE without a format gets 'YYYYMMDD', while Oracle reads such text
					// with the session's date format.
					t.add(close, ", 'YYYYMMDD'");
				}
			}
		}
		return String.join("", t);
	}

	/** x / 100 becomes x / CAST(100 AS DECFLOAT(40)), so the division keeps its fraction. */
	private static String rewriteIntegerDivision(String sql) {
		List<String> t = tokenize(sql);
		for (int i = 0; i < t.size(); i++) {
			int n = nextNonWs(t, i + 1);
			// Only a literal divisor is cast. x / y with two integer columns still divides as
			// integers in H2, while Oracle keeps the fraction.
			if (t.get(i).equals("/") && n >= 0 && t.get(n).matches("[0-9]+")) {
				t.set(n, "CAST(" + t.get(n) + " AS " + DECIMAL + ")");
			}
		}
		return String.join("", t);
	}

	/** SUM(x) becomes SUM(CAST(x AS ...)); TO_NUMBER(x) becomes CAST(x AS ...). */
	private static String rewriteSumAndToNumber(String sql) {
		List<String> t = tokenize(sql);
		for (int i = t.size() - 1; i >= 0; i--) {
			int open = nextNonWs(t, i + 1);
			if (open < 0 || !t.get(open).equals("(")) continue;
			boolean sum = is(t.get(i), "SUM");
			if (sum || is(t.get(i), "TO_NUMBER")) {
				int close = match(t, open);
				if (!sum && topLevelCommas(t, open, close) > 0) continue; // with a format: not used
				t.set(close, " AS " + DECIMAL + ")" + (sum ? ")" : ""));
				int arg = nextNonWs(t, open + 1);
				if (!sum) {
					t.set(i, "CAST");
				} else if (is(t.get(arg), "DISTINCT") || is(t.get(arg), "ALL")) {
					t.set(arg, t.get(arg) + " CAST(");
				} else {
					t.set(open, "(CAST(");
				}
			}
		}
		return String.join("", t);
	}

	/** A bare SYSDATE becomes LOCALTIMESTAMP(0). */
	private static String rewriteSysdate(String sql) {
		List<String> t = tokenize(sql);
		for (int i = 0; i < t.size(); i++) {
			int p = prevNonWs(t, i - 1);
			if (is(t.get(i), "SYSDATE") && (p < 0 || !t.get(p).equals("."))) {
				t.set(i, "LOCALTIMESTAMP(0)");
			}
		}
		return String.join("", t);
	}

	// ---------------------------------------------------------------------------------------
	// DATE minus DATE

	/**
	 * Rewrites L - R when both are dates, one at a time until none is left. The date type is
	 * inferred from the text: TO_DATE/LAST_DAY/SYSDATE, LEAST/GREATEST/MIN/MAX of a date, a
	 * bracketed date plus or minus a number, and the column aliases that a select list gives to
	 * such expressions anywhere in the statement (e.g. "to_date(uu.DATE_FROM, 'yyyymmdd')
	 * DATE_FROM" makes DATE_FROM and b.DATE_FROM dates).
	 */
	private static String rewriteDateMinusDate(String sql) {
		List<String> t = tokenize(sql);
		if (!t.contains("-")) {
			return sql;
		}
		Set<String> dates = collectDateAliases(t);
		for (int guard = 0; guard < 1000; guard++) {
			boolean done = true;
			for (int m = 0; m < t.size() && done; m++) {
				if (!t.get(m).equals("-")) continue;
				int lEnd = prevNonWs(t, m - 1);
				int lStart = operandStart(t, lEnd);
				int rStart = nextNonWs(t, m + 1);
				int rEnd = operandEnd(t, rStart);
				if (lStart < 0 || rEnd < 0) continue;
				// Only a plain "L - R": a * or / next to it binds tighter, and "a + L - R" is
				// "(a + L) - R".
				int before = prevNonWs(t, lStart - 1);
				int after = nextNonWs(t, rEnd + 1);
				if (before >= 0 && "*/+-||".contains(t.get(before))) continue;
				if (after >= 0 && (t.get(after).equals("*") || t.get(after).equals("/"))) continue;
				if (isDateOperand(t, lStart, lEnd, dates) && isDateOperand(t, rStart, rEnd, dates)) {
					String l = join(t, new int[] {lStart, lEnd + 1});
					String r = join(t, new int[] {rStart, rEnd + 1});
					t = tokenize(join(t, new int[] {0, lStart})
							+ "(CAST(DATEDIFF(SECOND, " + r + ", " + l + ") AS " + DECIMAL + ") / 86400)"
							+ join(t, new int[] {rEnd + 1, t.size()}));
					done = false;
				}
			}
			if (done) break;
		}
		return String.join("", t);
	}

	/** Aliases given to date expressions in any select list, found until nothing is added. */
	private static Set<String> collectDateAliases(List<String> t) {
		Set<String> dates = new HashSet<String>();
		boolean added = true;
		while (added) {
			added = false;
			for (int s = 0; s < t.size(); s++) {
				if (!is(t.get(s), "SELECT")) continue;
				int start = s + 1, depth = 0;
				for (int i = s + 1; i < t.size(); i++) {
					String x = t.get(i);
					if (x.equals("(")) {
						depth++;
					} else if (x.equals(")") && depth-- == 0) {
						break;
					} else if (depth == 0 && (x.equals(",") || is(x, "FROM"))) {
						// item [start, i): "expr [as] ALIAS"
						int alias = prevNonWs(t, i - 1);
						int exprEnd = prevNonWs(t, alias - 1);
						if (exprEnd >= start && isWord(t.get(alias)) && !t.get(exprEnd).equals(".")) {
							if (is(t.get(exprEnd), "AS")) exprEnd = prevNonWs(t, exprEnd - 1);
							int exprStart = nextNonWs(t, start);
							if (is(t.get(exprStart), "DISTINCT")) exprStart = nextNonWs(t, exprStart + 1);
							if (exprStart <= exprEnd && isDateExpression(t, exprStart, exprEnd, dates)
									&& dates.add(upper(t.get(alias)))) {
								added = true;
							}
						}
						start = i + 1;
						if (is(x, "FROM")) break;
					}
				}
			}
		}
		return dates;
	}

	/**
	 * True when [a, b] is a chain of operands joined by + and - that yields a date: a date plus
	 * or minus numbers, or a number plus a date. A date minus a date is a number.
	 */
	private static boolean isDateExpression(List<String> t, int a, int b, Set<String> dates) {
		boolean date = false;
		String op = null;
		int i = a;
		while (i <= b) {
			int e = operandEnd(t, i);
			if (e < 0 || e > b) return false;
			boolean d = isDateOperand(t, i, e, dates);
			int n = nextNonWs(t, e + 1);
			// a product or quotient ("1 / 24 / 60") is a number
			while (n >= 0 && n <= b && (t.get(n).equals("*") || t.get(n).equals("/"))) {
				d = false;
				e = operandEnd(t, nextNonWs(t, n + 1));
				if (e < 0 || e > b) return false;
				n = nextNonWs(t, e + 1);
			}
			if (op == null) {
				date = d;
			} else {
				date = date ? !(op.equals("-") && d) : (op.equals("+") && d);
			}
			if (n < 0 || n > b) return date;
			op = t.get(n);
			if (!op.equals("+") && !op.equals("-")) return false;
			i = nextNonWs(t, n + 1);
			if (i < 0) return false;
		}
		return false;
	}

	/** True when the single operand [a, b] is a date. */
	private static boolean isDateOperand(List<String> t, int a, int b, Set<String> dates) {
		String first = t.get(a);
		if (first.equals("(")) {
			return isDateExpression(t, nextNonWs(t, a + 1), prevNonWs(t, b - 1), dates);
		}
		if (!isWord(first)) {
			return false;
		}
		int n = nextNonWs(t, a + 1);
		if (n >= 0 && n <= b && t.get(n).equals("(")) {
			String f = upper(first);
			if (DATE_FUNCTIONS.contains(f)) return true;
			if (!FIRST_ARG_FUNCTIONS.contains(f)) return false;
			int argStart = nextNonWs(t, n + 1);
			int argEnd = argStart;
			for (int depth = 0; argEnd < b; argEnd++) {
				String x = t.get(argEnd);
				if (x.equals("(")) depth++;
				else if (x.equals(")") && depth-- == 0) break;
				else if (x.equals(",") && depth == 0) break;
			}
			return isDateExpression(t, argStart, prevNonWs(t, argEnd - 1), dates);
		}
		// a column: the name after the last dot decides
		return a == b ? is(first, "SYSDATE") || dates.contains(upper(first)) : dates.contains(upper(t.get(b)));
	}

	/** Last token of the operand starting at i: a bracket, a call, a (qualified) name or a literal. */
	private static int operandEnd(List<String> t, int i) {
		if (i < 0) return -1;
		String x = t.get(i);
		if (x.equals("(")) return match(t, i);
		if (isWord(x) && !KEYWORDS.contains(upper(x))) {
			int n = nextNonWs(t, i + 1);
			if (n >= 0 && t.get(n).equals("(")) return match(t, n);
			if (n >= 0 && t.get(n).equals(".")) {
				int col = nextNonWs(t, n + 1);
				return col >= 0 && isWord(t.get(col)) ? col : -1;
			}
			return i;
		}
		if (Character.isDigit(x.charAt(0)) || x.startsWith("'") || x.startsWith("?")) return i;
		return -1;
	}

	/** First token of the operand ending at i, or -1 when i does not end an operand. */
	private static int operandStart(List<String> t, int i) {
		if (i < 0) return -1;
		String x = t.get(i);
		if (x.equals(")")) {
			int open = matchBack(t, i);
			int f = prevNonWs(t, open - 1);
			return f >= 0 && isWord(t.get(f)) && !KEYWORDS.contains(upper(t.get(f))) ? f : open;
		}
		if (isWord(x) && !KEYWORDS.contains(upper(x))) {
			int dot = prevNonWs(t, i - 1);
			return dot >= 0 && t.get(dot).equals(".") ? prevNonWs(t, dot - 1) : i;
		}
		return -1;
	}

	// ---------------------------------------------------------------------------------------
	// Tokens

	/**
	 * Splits SQL into tokens whose concatenation is the SQL again: whitespace and comments,
	 * quoted literals and names, words, numbers, ?/?n, (+), two-character operators and single
	 * characters.
	 */
	static List<String> tokenize(String sql) {
		List<String> t = new ArrayList<String>();
		int n = sql.length();
		int i = 0;
		while (i < n) {
			char c = sql.charAt(i);
			int j = i + 1;
			if (Character.isWhitespace(c)) {
				while (j < n && Character.isWhitespace(sql.charAt(j))) j++;
			} else if (sql.startsWith("--", i)) {
				while (j < n && sql.charAt(j) != '\n') j++;
			} else if (sql.startsWith("/*", i)) {
				j = sql.indexOf("*/", i + 2);
				j = j < 0 ? n : j + 2;
			} else if (c == '\'' || c == '"') {
				while (j < n && (sql.charAt(j) != c || (j + 1 < n && sql.charAt(j + 1) == c && ++j > 0))) j++;
				j = Math.min(j + 1, n);
			} else if (Character.isLetter(c) || c == '_') {
				while (j < n && (Character.isLetterOrDigit(sql.charAt(j)) || "_$#".indexOf(sql.charAt(j)) >= 0)) j++;
			} else if (Character.isDigit(c) || c == '?') {
				while (j < n && (Character.isDigit(sql.charAt(j)) || (c != '?' && sql.charAt(j) == '.'))) j++;
			} else if (c == '(' && isOuterJoinMarker(sql, i)) {
				t.add("(+)"); // inner blanks dropped: the marker is removed anyway
				i = sql.indexOf(')', i) + 1;
				continue;
			} else if (j < n && Arrays.asList("||", "<=", ">=", "<>", "!=").contains(sql.substring(i, j + 1))) {
				j++;
			}
			t.add(sql.substring(i, j));
			i = j;
		}
		return t;
	}

	/** True when "(", "+" and ")" follow from i, with nothing but blanks between them. */
	private static boolean isOuterJoinMarker(String sql, int i) {
		int j = i + 1;
		for (char expected : new char[] {'+', ')'}) {
			while (j < sql.length() && Character.isWhitespace(sql.charAt(j))) j++;
			if (j >= sql.length() || sql.charAt(j++) != expected) return false;
		}
		return true;
	}

	private static boolean is(String token, String word) {
		return token.equalsIgnoreCase(word);
	}

	private static boolean isWord(String token) {
		return Character.isLetter(token.charAt(0)) || token.charAt(0) == '_' || token.charAt(0) == '"';
	}

	private static boolean isBlank(String token) {
		return Character.isWhitespace(token.charAt(0)) || token.startsWith("--") || token.startsWith("/*");
	}

	private static String upper(String token) {
		return token.toUpperCase(Locale.ROOT);
	}

	private static int nextNonWs(List<String> t, int i) {
		while (i >= 0 && i < t.size() && isBlank(t.get(i))) i++;
		return i >= 0 && i < t.size() ? i : -1;
	}

	private static int prevNonWs(List<String> t, int i) {
		while (i >= 0 && i < t.size() && isBlank(t.get(i))) i--;
		return i < t.size() ? i : -1;
	}

	/** Last word token at or before i and not before min, when it ends an alias or table name. */
	private static int prevWord(List<String> t, int i, int min) {
		int p = prevNonWs(t, i);
		return p >= min && isWord(t.get(p)) ? p : -1;
	}

	/** Index of the bracket closing the one at open. */
	private static int match(List<String> t, int open) {
		int depth = 0;
		for (int i = open; i < t.size(); i++) {
			if (t.get(i).equals("(")) depth++;
			else if (t.get(i).equals(")") && --depth == 0) return i;
		}
		return t.size() - 1;
	}

	/** Index of the bracket opening the one at close. */
	private static int matchBack(List<String> t, int close) {
		int depth = 0;
		for (int i = close; i >= 0; i--) {
			if (t.get(i).equals(")")) depth++;
			else if (t.get(i).equals("(") && --depth == 0) return i;
		}
		return 0;
	}

	private static int topLevelCommas(List<String> t, int open, int close) {
		int commas = 0, depth = 0;
		for (int i = open + 1; i < close; i++) {
			String x = t.get(i);
			if (x.equals("(")) depth++;
			else if (x.equals(")")) depth--;
			else if (x.equals(",") && depth == 0) commas++;
		}
		return commas;
	}

	/** The text of a range with comments made blanks, trimmed, for text that moves. */
	private static String plain(List<String> t, int[] range) {
		StringBuilder sb = new StringBuilder();
		for (String x : t.subList(range[0], range[1])) {
			sb.append(isBlank(x) ? " " : x);
		}
		return sb.toString().trim();
	}

	private static String join(List<String> t, int[] range) {
		return String.join("", t.subList(range[0], range[1]));
	}
}
