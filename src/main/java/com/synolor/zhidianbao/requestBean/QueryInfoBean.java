/*
 * Query by type and id. Both values are stored as Strings whichever constructor is used.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 按查询类型和id查询(用电量、终端状态、默认地址)，取消默认地址时两者都为空字符串
 */
public class QueryInfoBean {

    private String queryType;
    private String queryId;

    /**
     * Ints become decimal strings, so (2, 15) gives "2" and "15".
     */
    public QueryInfoBean(int queryType, int queryId) {
        this.queryType = queryType + "";
        this.queryId = queryId + "";
    }

    public QueryInfoBean(String queryType, String queryId) {
        this.queryType = queryType;
        this.queryId = queryId;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }
}
