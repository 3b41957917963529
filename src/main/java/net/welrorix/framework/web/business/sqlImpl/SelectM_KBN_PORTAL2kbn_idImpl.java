/*
 * Builds a select over m_kbn_portal that returns every category row not marked deleted, with its
 * group, names, ten reserve columns and record and date ranges. The AbstractQuery base calls the
 * two overridden builders. The SQL has no placeholders, so the parameter builder only sets the
 * query type.
 */
package net.welrorix.framework.web.business.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.framework.db.manager.AbstractQuery;

/**
 * M_KBN_PORTALから削除されていない区分を参照する
 */
public class SelectM_KBN_PORTAL2kbn_idImpl extends AbstractQuery {

    @Override
    protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
        // Marks the statement as a read; nothing is bound.
        setQueryType("query");
    }

    @Override
    protected String queryStringBuilder() {
        StringBuilder str = new StringBuilder();
        str.append(" select");
        str.append(" KBN_PORTAL_ID");
        str.append(" ,KBN_GROUP_ID");
        str.append(" ,KBN_ID");
        str.append(" ,KBN_GROUP_NAME");
        str.append(" ,KBN_NAME");
        str.append(" ,KBN_NAME_KANA");
        str.append(" ,KBN_NAME_RYAKU");
        str.append(" ,RESERVE_COL_1");
        str.append(" ,RESERVE_COL_2");
        str.append(" ,RESERVE_COL_3");
        str.append(" ,RESERVE_COL_4");
        str.append(" ,RESERVE_COL_5");
        str.append(" ,RESERVE_COL_6");
        str.append(" ,RESERVE_COL_7");
        str.append(" ,RESERVE_COL_8");
        str.append(" ,RESERVE_COL_9");
        str.append(" ,RESERVE_COL_10");
        str.append(" ,REC_FROM");
        str.append(" ,REC_TO");
        str.append(" ,DATE_FROM");
        str.append(" ,DATE_TO");
        str.append(" from");
        str.append(" m_kbn_portal");
        str.append(" where");
        // A row counts as live only when all three deletion columns are null; any one of them
        // being set hides the row.
        str.append(" DEL_ID_ADMIN is null");
        str.append(" and DEL_ID is null");
        str.append(" and DEL_DATE is null");
        // SORT is converted to a number before ordering, so within a group 10 comes after 9 rather
        // than after 1.
        str.append(" order by KBN_GROUP_ID, to_number(SORT)");
        return str.toString();
    }
}
