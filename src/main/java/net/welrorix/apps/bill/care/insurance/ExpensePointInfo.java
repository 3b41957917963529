package net.welrorix.apps.bill.care.insurance;

/**
 * Plain holder for one row of point values plus its service ID. Every value is kept as a String,
 * so callers must parse them and must expect null for any column the query did not fill.
 */
public class ExpensePointInfo {

    private String point_a;

    private String point_b;

    private String point_c;

    private String point_d;

    private String point_e;

    private String point_f;

    private String point_g;

    private String point_h;

    private String point_i;

    /**
     * Used as the map key in ExpenseStayCalculator, so two rows with the same service ID overwrite
     * each other there.
     */
    private String service_id;

    /**
     * point_aを返します。
     * @return point_a
     */
    public String getPoint_a() {
    	return point_a;
    }

    /**
     * point_aを設定します。
     * @param point_a point_a
     */
    public void setPoint_a(final String point_a) {
    	this.point_a = point_a;
    }

    /**
     * point_bを返します。
     * @return point_b
     */
    public String getPoint_b() {
    	return point_b;
    }

    /**
     * point_bを設定します。
     * @param point_b point_b
     */
    public void setPoint_b(final String point_b) {
    	this.point_b = point_b;
    }

    /**
     * point_cを返します。
     * @return point_c
     */
    public String getPoint_c() {
    	return point_c;
    }

    /**
     * point_cを設定します。
     * @param point_c point_c
     */
    public void setPoint_c(final String point_c) {
    	this.point_c = point_c;
    }

    /**
     * point_dを返します。
     * @return point_d
     */
    public String getPoint_d() {
    	return point_d;
    }

    /**
     * point_dを設定します。
     * @param point_d point_d
     */
    public void setPoint_d(final String point_d) {
    	this.point_d = point_d;
    }

    /**
     * point_eを返します。
     * @return point_e
     */
    public String getPoint_e() {
    	return point_e;
    }

    /**
     * point_eを設定します。
     * @param point_e point_e
     */
    public void setPoint_e(final String point_e) {
    	this.point_e = point_e;
    }

    /**
     * point_fを返します。
     * @return point_f
     */
    public String getPoint_f() {
    	return point_f;
    }

    /**
     * point_fを設定します。
     * @param point_f point_f
     */
    public void setPoint_f(final String point_f) {
    	this.point_f = point_f;
    }

    /**
     * point_gを返します。
     * @return point_g
     */
    public String getPoint_g() {
    	return point_g;
    }

    /**
     * point_gを設定します。
     * @param point_g point_g
     */
    public void setPoint_g(final String point_g) {
    	this.point_g = point_g;
    }

    /**
     * point_hを返します。
     * @return point_h
     */
    public String getPoint_h() {
    	return point_h;
    }

    /**
     * point_hを設定します。
     * @param point_h point_h
     */
    public void setPoint_h(final String point_h) {
    	this.point_h = point_h;
    }

    /**
     * point_iを返します。
     * @return point_i
     */
    public String getPoint_i() {
    	return point_i;
    }

    /**
     * point_iを設定します。
     * @param point_i point_i
     */
    public void setPoint_i(final String point_i) {
    	this.point_i = point_i;
    }

    /**
     * service_id(サービス)を返します。
     * @return service_id
     */
    public String getService_id() {
    	return service_id;
    }

    /**
     * service_id(サービス)を設定します。
     * @param service_id service_id
     */
    public void setService_id(final String service_id) {
    	this.service_id = service_id;
    }

}
