/*
 * Era helpers over the era classification group held by PortalKbn, where each entry's
 * reserve_col_1 and reserve_col_2 are its start and end dates in yyyyMMdd form. getEraList keeps
 * the eras that end after a date. getEraInfo(Date) finds the era in force on a date. getEra and
 * getEraLength build on getEraInfo, and toAd turns an era code with year, month and day into a
 * Date.
 */
package net.welrorix.framework.web.business;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;

public class EraUtils {
	public static Classification[] getEraList(Date asOfDate) throws DBException {
        Map map = PortalKbn.getInstance().getGroup(PortalGroupIdConstants.KBN_GROUP_ID_ERA);
		List<Classification> eraList = new ArrayList<Classification>();

		Classification info;
		// The result follows the map's key iteration order, which this method does not set.
		for (Object key : map.keySet()) {
			info = (Classification)map.get(key);

			// 基準日より後に終わる元号のみ対象
			if (asOfDate.before(DateUtil.getDate("yyyyMMdd", info.getReserve_col_2()))) {
				eraList.add(info);
			}
		}

		return eraList.toArray(new Classification[]{});
	}

	public static Classification getEraInfo(Date asOfDate) throws DBException {
        Map map = PortalKbn.getInstance().getGroup(PortalGroupIdConstants.KBN_GROUP_ID_ERA, asOfDate);

        // Stays null when no era in the map starts on or before the date.
        Classification eraInfo = null;
        Classification info;
		for (Object key : map.keySet()) {
			info = (Classification)map.get(key);

			// Keeps the last era that started on or before the date and stops at the first later
			// start, so it depends on the map iterating eras in ascending start order. For
			// example, with starts 20000101 and 20100101 and a date of 20050101, the first era is
			// kept and the loop stops at the second.
			if (asOfDate.before(DateUtil.getDate("yyyyMMdd", info.getReserve_col_1()))) {
				break;
			} else {
				eraInfo = info;
			}
		}
		return eraInfo;
	}

	public static String getEra(Date asOfDate) throws DBException {
		Classification c = null;
		// A null date returns null without reading PortalKbn.
		if (asOfDate != null) {
			c = getEraInfo(asOfDate);
		}
        if (c != null) {
            return c.getName();
        }
        return null;
	}

    public static long getEraLength(Date asOfDate) throws DBException {
        Classification c = getEraInfo(asOfDate);

        // Adds 1 to the DateUtil difference between the era start and the date and caps the result
        // at 99; when no era is found, 00010101 is used as the start.
        long result = DateUtil.dateDiff(1, DateUtil.getDate("yyyyMMdd", (c == null ? "00010101" : c.getReserve_col_1())), asOfDate) + 1;
        if (result > 99) {
        	result = 99;
        }
        return result;
    }

    public static final Classification getEraInfo(String code) throws DBException {
    	Classification c = PortalKbn.getInstance().getCode(PortalGroupIdConstants.KBN_GROUP_ID_ERA, code);
    	return c;
    }

	public static Date toAd(String code, int era, int adMonth, int adDay) throws DBException {
		Classification c = getEraInfo(code);

		// Starts from the first day of the era's start year and adds era-1, adMonth-1 and adDay-1
		// through dateAdd units 1, 2 and 3 in turn, so era 1, month 1, day 1 returns that first
		// day unchanged.
		return DateUtil.dateAdd(3,
				adDay - 1,
				DateUtil.dateAdd(2,
						adMonth - 1,
						DateUtil.dateAdd(1,
								era - 1,
								DateUtil.getFirstDayOfYear(DateUtil.getDate("yyyyMMdd", c.getReserve_col_1())))));
	}

}
