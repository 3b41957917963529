/*
 * Builds and binds one SQL select that totals T_CARE_INSU_BILL_03_BASE rows, joined with their
 * T_CARE_INSU_BILL_03_STAY rows, for a chosen set of keys (office, service date, make count,
 * user). The text is one insurance part, marked INSU_KBN_CD '1', then one public expense block per
 * expense number, marked '2', all joined by union. Both setters supply the shared state.
 * queryStringBuilder reads it to emit one four-placeholder group per key. queryParamBuilder walks
 * the same state to fill those placeholders in the order they were emitted, so a change to either
 * method must be mirrored in the other.
 */
package net.welrorix.apps.bill.care.insurance.style3.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

/** Selects T_CARE_INSU_BILL_03_BASE totals per care office, for insurance and public expense rows.<br>
*/

public class SelectT_CARE_INSU_BILL_03_BASE2careoffice_idImpl extends AppsQuery {

  /** Office, service date, make count and user of each target row.<br> */
  private ArrayList<BillParameters> parameters;
  /** Public expense numbers, one union block each.<br> */
  private String[] expenseNo;

  /**
   * Binds the query parameters in the order the placeholders appear in the query.<br>
*/
  @Override
  protected void queryParamBuilder(final PreparedStatement ps) throws SQLException {
    setQueryType("query");
    // index is the 1-based JDBC placeholder position and runs across the whole statement, so each
    // block continues where the previous one ended. For 2 keys and 3 expense numbers there are
    // 8*2+1=17 placeholders in the insurance part and 16*2+2=34 in each expense block, 119 in all.
    int index = 1;
    // The STAY key condition inside the insurance part comes before its outer base condition in
    // the text, so it is filled first.
    for (int i = 0; i < parameters.size(); i++) {
      ps.setString(index++, parameters.get(i).getCareOffice());
      ps.setString(index++, parameters.get(i).getCareServiceDate());
      ps.setString(index++, parameters.get(i).getMakeCount());
      ps.setString(index++, parameters.get(i).getUserId());
    }
    // Fills the STAY.COL_007 = ? placeholder that follows the insurance part's STAY key condition.
    ps.setString(index++, "99");
    // Fills the base key condition in the outer where of the insurance part.
    for (int i = 0; i < parameters.size(); i++) {
      ps.setString(index++, parameters.get(i).getCareOffice());
      ps.setString(index++, parameters.get(i).getCareServiceDate());
      ps.setString(index++, parameters.get(i).getMakeCount());
      ps.setString(index++, parameters.get(i).getUserId());
    }
    // Each pass fills one expense block, in the same order queryStringBuilder appends the blocks.
    // Each block takes 16 placeholders per key plus two.
    for (int k = 0; k < expenseNo.length; k++) {
      // the expense query repeats the base condition in three union parts
      for (int j = 0; j < 3; j++) {
        // Each group is bound as office, service date, make count, user, the order
        // getAdditional4Base writes them.
        for (int i = 0; i < parameters.size(); i++) {
          ps.setString(index++, parameters.get(i).getCareOffice());
          ps.setString(index++, parameters.get(i).getCareServiceDate());
          ps.setString(index++, parameters.get(i).getMakeCount());
          ps.setString(index++, parameters.get(i).getUserId());
        }
      }
      // The STAY key condition of the expense block follows its three inner union parts in the
      // text.
      for (int i = 0; i < parameters.size(); i++) {
        ps.setString(index++, parameters.get(i).getCareOffice());
        ps.setString(index++, parameters.get(i).getCareServiceDate());
        ps.setString(index++, parameters.get(i).getMakeCount());
        ps.setString(index++, parameters.get(i).getUserId());
      }
      // These fill STAY.COL_007 = ? and then the outer EXPENSE_NO = ?, where expenseNo[k] is
      // compared with the first two characters of EXPENSE_KBN.
      ps.setString(index++, "99");
      ps.setString(index++, expenseNo[k]);
    }
  }

  /**
   * Builds the insurance query joined by union with one expense query per expense number.<br>
*/
  @Override
  protected String queryStringBuilder() {
    final StringBuilder query = new StringBuilder();
    // The insurance part always comes first, matching the first two binding groups.
    query.append(queryString4Insurance());
    query.append(" union ");
    // Every expense block has identical text, and only the bound EXPENSE_NO value differs, so the
    // text is built once and reused.
    String tmp = queryString4Expense();
    // The loop appends length-1 blocks, each followed by union, and the last block is appended
    // after it with no union. expenseNo must hold at least one entry for the block count to equal
    // the number of blocks the binder fills.
    for (int i = 0; i < expenseNo.length - 1; i++) {
      query.append(tmp);
      query.append(" union ");
    }
    query.append(tmp);
    return query.toString();
  }

  /** Builds the query for the insurance part.<br>
   * @return String
   */
  private String queryString4Insurance() {
    final StringBuilder query = new StringBuilder();
    query.append(" select ");
    query.append(" T_CARE_INSU_BILL_03_BASE.CAREOFFICE_ID           CAREOFFICE_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.USER_ID                 USER_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.SERVICE_DATE            SERVICE_DATE,");
    query.append(" T_CARE_INSU_BILL_03_BASE.MAKE_COUNT              MAKE_COUNT,");
    // Constant columns mark insurance rows: INSU_KBN_CD and COL_004 are '1', and EXPENSE_NO and
    // COL_005 are '00'.
    query.append(" '1'                                              INSU_KBN_CD,");
    query.append(" '00'                                             EXPENSE_NO,");
    query.append(" '7111'                                           COL_001,");
    query.append(" T_CARE_INSU_BILL_03_BASE.COL_003                 COL_002,");
    query.append(" T_CARE_INSU_BILL_03_BASE.COL_004                 COL_003,");
    query.append(" '1'                                              COL_004,");
    query.append(" '00'                                             COL_005,");
    query.append("'01'                                              COL_006,");
    // count(*) counts the base rows in each group.
    query.append(" count(*)                                         COL_007,");
    query.append(" sum(T_CARE_INSU_BILL_03_BASE.COL_033)            COL_008,");
    // COL_009 adds the same eight columns that COL_010 to COL_012 split up, so it equals their
    // total. For example, COL_034=100, COL_040=10, COL_035=5 and the rest 0 give COL_009 115,
    // COL_010 100, COL_011 10 and COL_012 5.
    query.append(" sum(T_CARE_INSU_BILL_03_BASE.COL_034 + T_CARE_INSU_BILL_03_BASE.COL_035 + T_CARE_INSU_BILL_03_BASE.COL_040");
    query.append(" + T_CARE_INSU_BILL_03_BASE.COL_041 + T_CARE_INSU_BILL_03_BASE.COL_046 + T_CARE_INSU_BILL_03_BASE.COL_047");
    query.append(" + T_CARE_INSU_BILL_03_BASE.COL_052 + T_CARE_INSU_BILL_03_BASE.COL_053)");
    query.append(" COL_009,");
    query.append(" sum(T_CARE_INSU_BILL_03_BASE.COL_034)            COL_010,");
    query.append(" sum(T_CARE_INSU_BILL_03_BASE.COL_040 + T_CARE_INSU_BILL_03_BASE.COL_046 + T_CARE_INSU_BILL_03_BASE.COL_052)            COL_011,");
    query.append(" sum(T_CARE_INSU_BILL_03_BASE.COL_035 + T_CARE_INSU_BILL_03_BASE.COL_041 + T_CARE_INSU_BILL_03_BASE.COL_047 + T_CARE_INSU_BILL_03_BASE.COL_053)            COL_012,");
    // count on a column skips nulls, so a base row with no matching STAY row adds 0 here.
    query.append(" count(T_CARE_INSU_BILL_03_STAY.USER_ID)          COL_013,");
    // union pairs columns by position, so the insurance and expense parts list the same columns in
    // the same order, with null filling COL_014 in both.
    query.append(" null                                             COL_014,");
    query.append(" sum(T_CARE_INSU_BILL_03_STAY.COL_022)            COL_015,");
    query.append(" sum(T_CARE_INSU_BILL_03_STAY.COL_024)            COL_016,");
    query.append(" sum(T_CARE_INSU_BILL_03_STAY.COL_026)            COL_017,");
    query.append(" sum(T_CARE_INSU_BILL_03_STAY.COL_023)            COL_018");
    query.append(" from");
    query.append(" T_CARE_INSU_BILL_03_BASE");
    query.append(" left outer join");
    query.append(" (");
    // The STAY rows are collapsed to one row per key before the join, so each base row matches at
    // most one STAY row and the base sums are not multiplied.
    query.append("  select ");
    query.append("  CAREOFFICE_ID,");
    query.append("  USER_ID,");
    query.append("  SERVICE_DATE,");
    query.append("  MAKE_COUNT,");
    query.append("  sum(COL_012) COL_012,");
    query.append("  sum(COL_022) COL_022,");
    // Here COL_024 and COL_026 each add several STAY columns together. The expense blocks take
    // COL_024 alone.
    query.append("  sum(COL_024 + COL_027 + COL_030 + COL_033) COL_024,");
    query.append("  sum(COL_026 + COL_029 + COL_032) COL_026,");
    query.append("  sum(COL_023) COL_023");
    query.append("  from");
    query.append("  T_CARE_INSU_BILL_03_STAY");
    query.append("  where");
    // substring(3) drops the leading "and" of the returned condition, so "and (( A ) or ( B ) ) "
    // becomes " (( A ) or ( B ) ) ", the first condition after where.
    query.append(getAdditional4Stay().substring(3));
    query.append("  and T_CARE_INSU_BILL_03_STAY.COL_007 = ?");
    // This keeps rows whose validity window covers the current time. The fixed-width 14-digit text
    // compares in the same order as the times it encodes.
    query.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_03_STAY.REC_FROM and T_CARE_INSU_BILL_03_STAY.REC_TO ");
    // Only rows with all three deletion markers null are kept.
    query.append(" and T_CARE_INSU_BILL_03_STAY.DEL_ID is null");
    query.append(" and T_CARE_INSU_BILL_03_STAY.DEL_ID_ADMIN is null");
    query.append(" and T_CARE_INSU_BILL_03_STAY.DEL_DATE is null");
    query.append("  group by ");
    query.append("  CAREOFFICE_ID,");
    query.append("  USER_ID,");
    query.append("  SERVICE_DATE,");
    query.append("  MAKE_COUNT");
    query.append(" )  T_CARE_INSU_BILL_03_STAY");
    // The left outer join keeps base rows that have no STAY rows. Their STAY sums come out null.
    query.append(" on T_CARE_INSU_BILL_03_BASE.CAREOFFICE_ID = T_CARE_INSU_BILL_03_STAY.CAREOFFICE_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.USER_ID = T_CARE_INSU_BILL_03_STAY.USER_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.SERVICE_DATE = T_CARE_INSU_BILL_03_STAY.SERVICE_DATE");
    query.append(" and T_CARE_INSU_BILL_03_BASE.MAKE_COUNT = T_CARE_INSU_BILL_03_STAY.MAKE_COUNT");
    query.append(" where");
    // The same "and" stripping applies to the base key condition.
    query.append(getAdditional4Base().substring(3));
    query.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_03_BASE.REC_FROM and T_CARE_INSU_BILL_03_BASE.REC_TO ");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_ID is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_ID_ADMIN is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_DATE is null");
    // Besides the four keys, the grouping includes COL_003 and COL_004, which are selected as
    // COL_002 and COL_003.
    query.append(" group by");
    query.append(" T_CARE_INSU_BILL_03_BASE.CAREOFFICE_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.USER_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.SERVICE_DATE,");
    query.append(" T_CARE_INSU_BILL_03_BASE.MAKE_COUNT,");
    query.append(" T_CARE_INSU_BILL_03_BASE.COL_003,");
    query.append(" T_CARE_INSU_BILL_03_BASE.COL_004");

    return query.toString();
  }

  /** Builds the query for one public expense part.<br>
   * @return String
   */
  private String queryString4Expense() {
    // The condition is built once and used in all three inner parts, and each use adds four
    // placeholders per key.
    final String tmpAdditional = getAdditional4Base();
    final StringBuilder query = new StringBuilder();
    query.append(" select ");
    query.append(" T_CARE_INSU_BILL_03_BASE.CAREOFFICE_ID           CAREOFFICE_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.USER_ID                 USER_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.SERVICE_DATE            SERVICE_DATE,");
    query.append(" T_CARE_INSU_BILL_03_BASE.MAKE_COUNT              MAKE_COUNT,");
    // Expense rows are marked '2', and EXPENSE_NO and COL_005 carry the two-character number taken
    // from the inner union.
    query.append(" '2'                                              INSU_KBN_CD,");
    query.append(" EXPENSE_NO                                       EXPENSE_NO,");
    query.append(" '7111'                                           COL_001,");
    query.append(" T_CARE_INSU_BILL_03_BASE.COL_003                 COL_002,");
    query.append(" T_CARE_INSU_BILL_03_BASE.COL_004                 COL_003,");
    query.append(" '2'                                              COL_004,");
    query.append(" EXPENSE_NO                                       COL_005,");
    // COL_006 is '01' only when EXPENSE_NO is '12', and '00' otherwise. The three appended pieces
    // join to the literal '01'.
    query.append(" case");
    query.append(" when EXPENSE_NO = '12' then \'");
    query.append("01");
    query.append("\'");
    query.append(" else '00' end                                    COL_006, ");
    query.append(" count(*)                                         COL_007,");
    // COL_008 is taken from the slot's own column of the inner union. COL_009 is taken from
    // BASE_ORG, the untrimmed BASE row joined back by key. The inner union only carries a few columns.
    query.append(" sum(T_CARE_INSU_BILL_03_BASE.COL_039)");
    query.append("                                                  COL_008,");
    query.append(" sum(T_CARE_INSU_BILL_03_BASE_ORG.COL_034 + T_CARE_INSU_BILL_03_BASE_ORG.COL_035 + T_CARE_INSU_BILL_03_BASE_ORG.COL_040");
    query.append(" + T_CARE_INSU_BILL_03_BASE_ORG.COL_041 + T_CARE_INSU_BILL_03_BASE_ORG.COL_046 + T_CARE_INSU_BILL_03_BASE_ORG.COL_047");
    query.append(" + T_CARE_INSU_BILL_03_BASE_ORG.COL_052 + T_CARE_INSU_BILL_03_BASE_ORG.COL_053)");
    query.append("                                                  COL_009,");
    query.append(" 0                                                COL_010,");
    // COL_011 sums the slot's second column, which is COL_040, COL_046 or COL_052 depending on
    // which inner part produced the row.
    query.append(" sum(T_CARE_INSU_BILL_03_BASE.COL_040)            COL_011,");
    query.append(" 0                                                COL_012,");
    // COL_013, COL_015 and COL_017 take values only when EXPENSE_NO is '12' or '25', and any other
    // number gives 0. COL_016 and COL_018 have no such check.
    query.append(" case when EXPENSE_NO in ('12', '25') then count(T_CARE_INSU_BILL_03_STAY.USER_ID) else 0 end COL_013,");
    query.append(" null                                             COL_014,");
    query.append(" case when EXPENSE_NO in ('12', '25') then sum(T_CARE_INSU_BILL_03_STAY.COL_022)   else 0 end COL_015,");
    query.append(" sum(T_CARE_INSU_BILL_03_STAY.COL_024)            COL_016,");
    // SERVICE_EXPENSE is the slot's third column: COL_044, COL_050 or COL_056.
    query.append(" sum(case when EXPENSE_NO in ('12', '25') then T_CARE_INSU_BILL_03_BASE.SERVICE_EXPENSE else 0 end) COL_017,");

    // The STAY subquery sets COL_023 to 0, so COL_018 is 0 when a STAY row joined and null when
    // none did.
    query.append(" sum(T_CARE_INSU_BILL_03_STAY.COL_023)            COL_018");
    query.append(" from");
    query.append(" (");
    // One row per record and expense number, its slots added, so that the record joins its ORG row
    // once even when the number stands in more than one slot.
    query.append(" select CAREOFFICE_ID, USER_ID, SERVICE_DATE, MAKE_COUNT, COL_003, COL_004, EXPENSE_NO,");
    query.append(" sum(COL_039) COL_039, sum(COL_040) COL_040, sum(SERVICE_EXPENSE) SERVICE_EXPENSE from (");
    // Each of the three parts joins the user's expense master rows to one slot of the base row.
    // Slot one uses COL_007/COL_008, slot two COL_009/COL_010 and slot three COL_011/COL_012,
    // compared with the first 8 characters of BURDENCD and the first 7 of BENEFICIARYCD.
    query.append(" select ");
    query.append(" CAREOFFICE_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.USER_ID,");
    query.append(" SERVICE_DATE,");
    query.append(" MAKE_COUNT,");
    query.append(" COL_003,");
    query.append(" COL_004,");
    // EXPENSE_NO is the first two characters of EXPENSE_KBN, the value later compared with
    // expenseNo[k].
    query.append(" substr(M_USER_EXPENSE.EXPENSE_KBN, 1, 2) EXPENSE_NO,");
    query.append(" COL_033,");
    // A union takes its column names from its first part, so the second and third parts' columns
    // arrive under the names COL_039, COL_040 and SERVICE_EXPENSE.
    query.append(" COL_039,");
    query.append(" COL_040,");
    query.append(" COL_044 SERVICE_EXPENSE");
    query.append(" from T_CARE_INSU_BILL_03_BASE");
    query.append(" inner join M_USER_EXPENSE");
    query.append(" on T_CARE_INSU_BILL_03_BASE.USER_ID = M_USER_EXPENSE.USER_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_007 = substr(M_USER_EXPENSE.BURDENCD, 1, 8)");
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_008 = substr(M_USER_EXPENSE.BENEFICIARYCD, 1, 7)");
    query.append(" where ");
    query.append(tmpAdditional.substring(3));
    query.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_03_BASE.REC_FROM and T_CARE_INSU_BILL_03_BASE.REC_TO ");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_ID is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_ID_ADMIN is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_DATE is null");
    // This part only reads records whose first slot code is filled.
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_007 is not null");
    // The second part reads the second slot and applies the same filters, with its own copy of the
    // key condition.
    query.append(" union");
    query.append(" select ");
    query.append(" CAREOFFICE_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.USER_ID,");
    query.append(" SERVICE_DATE,");
    query.append(" MAKE_COUNT,");
    query.append(" COL_003,");
    query.append(" COL_004,");
    query.append(" substr(M_USER_EXPENSE.EXPENSE_KBN, 1, 2) EXPENSE_NO,");
    query.append(" COL_033,");
    query.append(" COL_045,");
    query.append(" COL_046,");
    query.append(" COL_050 EXPENSE_BILLS");
    query.append(" from T_CARE_INSU_BILL_03_BASE");
    query.append(" inner join M_USER_EXPENSE");
    query.append(" on T_CARE_INSU_BILL_03_BASE.USER_ID = M_USER_EXPENSE.USER_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_009 = substr(M_USER_EXPENSE.BURDENCD, 1, 8)");
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_010 = substr(M_USER_EXPENSE.BENEFICIARYCD, 1, 7)");
    query.append(" where ");
    query.append(tmpAdditional.substring(3));
    query.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_03_BASE.REC_FROM and T_CARE_INSU_BILL_03_BASE.REC_TO ");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_ID is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_ID_ADMIN is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_DATE is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_009 is not null");
    // The third part reads the third slot and adds one more copy of the key placeholders.
    query.append(" union");
    query.append(" select ");
    query.append(" CAREOFFICE_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.USER_ID,");
    query.append(" SERVICE_DATE,");
    query.append(" MAKE_COUNT,");
    query.append(" COL_003,");
    query.append(" COL_004,");
    query.append(" substr(M_USER_EXPENSE.EXPENSE_KBN, 1, 2) EXPENSE_NO,");
    query.append(" COL_033,");
    query.append(" COL_051,");
    query.append(" COL_052,");
    query.append(" COL_056 EXPENSE_BILLS");
    query.append(" from T_CARE_INSU_BILL_03_BASE");
    query.append(" inner join M_USER_EXPENSE");
    query.append(" on T_CARE_INSU_BILL_03_BASE.USER_ID = M_USER_EXPENSE.USER_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_011 = substr(M_USER_EXPENSE.BURDENCD, 1, 8)");
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_012 = substr(M_USER_EXPENSE.BENEFICIARYCD, 1, 7)");
    query.append(" where ");
    query.append(tmpAdditional.substring(3));
    query.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_03_BASE.REC_FROM and T_CARE_INSU_BILL_03_BASE.REC_TO ");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_ID is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_ID_ADMIN is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.DEL_DATE is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE.COL_011 is not null");
    query.append(" ) group by CAREOFFICE_ID, USER_ID, SERVICE_DATE, MAKE_COUNT, COL_003, COL_004, EXPENSE_NO");
    query.append(" ) T_CARE_INSU_BILL_03_BASE");
    // Each summed record is joined back to its full base row by the four keys, which is where
    // COL_009 reads its eight columns.
    query.append(" inner join T_CARE_INSU_BILL_03_BASE T_CARE_INSU_BILL_03_BASE_ORG");
    query.append(" on T_CARE_INSU_BILL_03_BASE.CAREOFFICE_ID = T_CARE_INSU_BILL_03_BASE_ORG.CAREOFFICE_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.USER_ID = T_CARE_INSU_BILL_03_BASE_ORG.USER_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.SERVICE_DATE = T_CARE_INSU_BILL_03_BASE_ORG.SERVICE_DATE");
    query.append(" and T_CARE_INSU_BILL_03_BASE.MAKE_COUNT = T_CARE_INSU_BILL_03_BASE_ORG.MAKE_COUNT");
    query.append(" and T_CARE_INSU_BILL_03_BASE.USER_ID = T_CARE_INSU_BILL_03_BASE_ORG.USER_ID");
    // The STAY join matches the insurance part's by key, but here COL_024 is taken alone and
    // COL_023 is fixed to 0.
    query.append(" left outer join");
    query.append(" (");
    query.append("  select ");
    query.append("  CAREOFFICE_ID,");
    query.append("  USER_ID,");
    query.append("  SERVICE_DATE,");
    query.append("  MAKE_COUNT,");
    query.append("  sum(COL_012) COL_012,");
    query.append("  sum(COL_022) COL_022,");
    query.append("  sum(COL_024) COL_024,");
    query.append("  sum(COL_026 + COL_029 + COL_032) COL_026,");
    query.append("  0 COL_023");
    query.append("  from");
    query.append("  T_CARE_INSU_BILL_03_STAY");
    query.append("  where");
    query.append(getAdditional4Stay().substring(3));
    // This placeholder is bound to the same "99" value as in the insurance part.
    query.append(" and T_CARE_INSU_BILL_03_STAY.COL_007 = ?");
    query.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_03_STAY.REC_FROM and T_CARE_INSU_BILL_03_STAY.REC_TO ");
    query.append(" and T_CARE_INSU_BILL_03_STAY.DEL_ID is null");
    query.append(" and T_CARE_INSU_BILL_03_STAY.DEL_ID_ADMIN is null");
    query.append(" and T_CARE_INSU_BILL_03_STAY.DEL_DATE is null");
    // The grouping lists the same four keys in another order, which still gives one row per key.
    query.append("  group by ");
    query.append("  CAREOFFICE_ID,");
    query.append("  SERVICE_DATE,");
    query.append("  MAKE_COUNT,");
    query.append("  USER_ID");
    query.append(" )  T_CARE_INSU_BILL_03_STAY");
    query.append(" on T_CARE_INSU_BILL_03_BASE.CAREOFFICE_ID = T_CARE_INSU_BILL_03_STAY.CAREOFFICE_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.USER_ID = T_CARE_INSU_BILL_03_STAY.USER_ID");
    query.append(" and T_CARE_INSU_BILL_03_BASE.SERVICE_DATE = T_CARE_INSU_BILL_03_STAY.SERVICE_DATE");
    query.append(" and T_CARE_INSU_BILL_03_BASE.MAKE_COUNT = T_CARE_INSU_BILL_03_STAY.MAKE_COUNT");
    query.append(" where");
    // Only rows of this block's expense number survive. The BASE_ORG validity and deletion filters
    // are repeated here because the inner filters only cover the inner base reads.
    query.append(" EXPENSE_NO = ? ");
    query.append(" and to_char(sysdate, 'yyyymmddhh24miss') between T_CARE_INSU_BILL_03_BASE_ORG.REC_FROM and T_CARE_INSU_BILL_03_BASE_ORG.REC_TO ");
    query.append(" and T_CARE_INSU_BILL_03_BASE_ORG.DEL_ID is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE_ORG.DEL_ID_ADMIN is null");
    query.append(" and T_CARE_INSU_BILL_03_BASE_ORG.DEL_DATE is null");
    // EXPENSE_NO is grouped too, though after the outer filter it has a single value in each
    // block.
    query.append(" group by");
    query.append(" T_CARE_INSU_BILL_03_BASE.CAREOFFICE_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.USER_ID,");
    query.append(" T_CARE_INSU_BILL_03_BASE.SERVICE_DATE,");
    query.append(" T_CARE_INSU_BILL_03_BASE.MAKE_COUNT,");
    query.append(" T_CARE_INSU_BILL_03_BASE.COL_003,");
    query.append(" T_CARE_INSU_BILL_03_BASE.COL_004,");
    query.append(" EXPENSE_NO");

    return query.toString();
  }

  /**
   * Builds the "and ( ... or ... )" condition on T_CARE_INSU_BILL_03_BASE, one group per parameter.<br>
   * @return addStr
*/
  private String getAdditional4Base() {
    StringBuilder tempStr = new StringBuilder();
    // Each key adds one "or ( ... )" group with four placeholders, in the order the binder fills
    // them.
    for (int i = 0; i < parameters.size(); i++) {
      tempStr.append("or ( ");
      tempStr.append("T_CARE_INSU_BILL_03_BASE.CAREOFFICE_ID = ? ");
      tempStr.append("and T_CARE_INSU_BILL_03_BASE.SERVICE_DATE = ? ");
      tempStr.append("and T_CARE_INSU_BILL_03_BASE.MAKE_COUNT = ? ");
      tempStr.append("and T_CARE_INSU_BILL_03_BASE.USER_ID = ? ");
      tempStr.append(")");
    }
    StringBuilder addStr = new StringBuilder();
    addStr.append("and (");
    // substring(3) removes the first "or ", so two keys give "and (( A ) or ( B ) ) ". With no
    // keys tempStr is empty and substring(3) throws StringIndexOutOfBoundsException, so at least
    // one key is required.
    addStr.append(tempStr.substring(3));
    addStr.append(" ) ");

    return addStr.toString();
  }

  /**
   * Builds the "and ( ... or ... )" condition on T_CARE_INSU_BILL_03_STAY, one group per parameter.<br>
   * @return addStr
*/
  private String getAdditional4Stay() {
    StringBuilder tempStr = new StringBuilder();
    // This mirrors getAdditional4Base but is qualified by T_CARE_INSU_BILL_03_STAY, and it is used
    // by both STAY subqueries.
    for (int i = 0; i < parameters.size(); i++) {
      tempStr.append("or ( ");
      tempStr.append("T_CARE_INSU_BILL_03_STAY.CAREOFFICE_ID = ? ");
      tempStr.append("and T_CARE_INSU_BILL_03_STAY.SERVICE_DATE = ? ");
      tempStr.append("and T_CARE_INSU_BILL_03_STAY.MAKE_COUNT = ? ");
      tempStr.append("and T_CARE_INSU_BILL_03_STAY.USER_ID = ? ");
      tempStr.append(")");
    }
    StringBuilder addStr = new StringBuilder();
    addStr.append("and (");
    addStr.append(tempStr.substring(3));
    addStr.append(" ) ");

    return addStr.toString();
  }

  /**
   * Sets the target rows.<br>
   * @param list list
  */
  public void setParameters(final ArrayList<BillParameters> list) {
    // The list is stored as given, so changes made to it before the query is built show up in the
    // text and bindings. The builders and binder call size() on it, so it must be set and
    // non-empty first.
    parameters = list;
  }

  /** Sets the public expense numbers.<br>
   * @param ekn public expense numbers
   */
  public void setExpenseNo(String[] ekn) {
    // The array's length sets how many expense union blocks are emitted and bound, and each entry
    // is bound as that block's EXPENSE_NO.
    expenseNo = ekn;
  }
}
