/*
 * Two HTTP methods whose value() is the exact name passed to HttpURLConnection.setRequestMethod.
 */
package net.welrorix.framework.web.download.remote;

/**
 * リクエストメソッドの列挙型。
 *
 */
public enum RequestMethod {
	
    POST("POST"), GET("GET");
    
    private String method;
    
    private RequestMethod(String method){
        
        this.method = method;
    }
    
    public static RequestMethod getInstance(String method){
    	
    	for(RequestMethod v : RequestMethod.values()){
    		// The match is case-sensitive, so "get" and null both end in IllegalArgumentException.
    		if(v.value().equals(method)){
    			return v;
    		}
    	}
    	throw new IllegalArgumentException("サポート外のメソッド:" + method);
    }

    public String value(){
        
        return method;
    }
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return method;
	}
}
