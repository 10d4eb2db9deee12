// Stand-in for the LHH platform SDK's pay parameters.
package com.zqhy.sdk.model;

public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public String serverid;
    public float amount;
    public String role_id;
    public String role_name;
    public String servername;
    public String product_name;
}
