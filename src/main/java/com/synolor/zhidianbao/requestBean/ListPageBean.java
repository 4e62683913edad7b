/*
 * Paging state for list requests. It pairs the page number and size sent to the server with a
 * local next-page flag.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 分页信息，页码从1开始。hasNextPage 只在本地使用，不发给服务器
 */
public class ListPageBean {
    private int page = 1;
    private int pageSize = 20;
    private transient boolean hasNextPage = true;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * 下一页
     */
    public void increment() {
        page++;
    }

    /**
     * 回到第一页
     */
    public void resetPage() {
        page = 1;
    }

    /**
     * 根据本页返回的条数判断是否还有下一页
     */
    public void updatePageSate(int count) {
        // For example, with pageSize 20, 20 rows keep hasNextPage true, and 13 set it false. An
        // exactly full last page reads as true until the next fetch returns fewer.
        hasNextPage = count >= pageSize;
    }
}
