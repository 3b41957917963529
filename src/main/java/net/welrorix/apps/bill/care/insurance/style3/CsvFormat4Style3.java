/*
 * Defines the style-3 CSV layouts as ordered lists of Format entries, each a type name and a
 * number, one list for the control record and one for the data record.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.care.insurance.csv.CsvFormat;

public class CsvFormat4Style3 extends CsvFormat {

    @Override
    protected void setControl() {
        // Thirteen entries in order; the list is converted to an array and stored in the inherited
        // control field.
        List<Format> formatList = new ArrayList<Format>();
        formatList.add(new Format("NUMBER",1));
        formatList.add(new Format("NUMBER",9));
        formatList.add(new Format("NUMBER",3));
        formatList.add(new Format("NUMBER",9));
        formatList.add(new Format("CHARACTER",3));
        formatList.add(new Format("NUMBER",2));
        formatList.add(new Format("CHARACTER",6));
        formatList.add(new Format("NUMBER",10));
        formatList.add(new Format("NUMBER",2));
        formatList.add(new Format("CHARACTER",1));
        formatList.add(new Format("NUMBER",6));
        formatList.add(new Format("NUMBER",6));
        formatList.add(new Format("CHARACTER",2));
        control = formatList.toArray(new Format[0]);
    }

    @Override
    protected void setData() {
        // Four entries, stored in the inherited data field; the order of the add calls is the
        // field order.
        List<Format> formatList = new ArrayList<Format>();
        formatList.add(new Format("NUMBER",1));
        formatList.add(new Format("NUMBER",9));
        formatList.add(new Format("NUMBER",-1));
        formatList.add(new Format("NUMBER",2));  //数字2byte
        data = formatList.toArray(new Format[0]);
        
    }

}
