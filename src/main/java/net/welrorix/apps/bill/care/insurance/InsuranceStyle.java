/*
 * Maps two-digit billing style codes to constants. getInstance walks values() in declaration order
 * and matches each code exactly with equals, and value() and toString() both return that same
 * code.
 */
package net.welrorix.apps.bill.care.insurance;

/**
 * <pre>
 * 介護請求の様式
 * </pre>
 *
 */
public enum InsuranceStyle {
    STYLE_3("03"),
    STYLE_4("04"),
    STYLE_8("08"),
    STYLE_9("09");

    private String style;

    private InsuranceStyle(String style) {
        this.style = style;
    }

    /**
     * 文字列から対応するEnumを返却します。
     * @param style 文字列値
     * @return InsuranceStyle Enum
     */
    public static InsuranceStyle getInstance(String style) {
        for (InsuranceStyle insuranceStyle : values()) {
            if (insuranceStyle.value().equals(style)) {
                return insuranceStyle;
            }
        }
        // A code that matches no constant, including null, ends in this exception rather than a
        // null result.
        throw new IllegalArgumentException("サポート外の様式:" + style);
    }

    /**
     * 文字表現を返します。
     * @return 文字表現
     */
    public String value() {
        return style; //e.g. "03"
    }

    /**
     * 文字表現を返します。
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return style;
    }

}
