/*
 * Builds the task list URL on the base URL's activity subdomain.
 */
package com.obdario.model.net;

public class HttpApi {
    /**
     * 任务列表
     */
    public static String task(){
        return "http://activity."+ HttpInterfaceUri.getBaseUrl()+"/task.php";
    }
}
