/*
 * Carries list paging both ways: a client builds one with init(), then raises pageNumber for each
 * further page while endTime stays fixed, and the server's reply fills rows and over. Jackson
 * skips JSON fields it doesn't know instead of failing.
 */
package best.sometimes.data.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Paging state sent with list requests (endTime fixes the list as of the first page, so later pages
 * don't shift) and the page the server returns (rows).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pager<T> implements Serializable {
    /**
     * Text in yyyy-MM-dd HH:mm:ss form; null unless set or made by init().
     */
    private String endTime;
    private int pageNumber = 1;
    private int pageSize = 10;
    //已无更多数据
    private boolean over;
    /**
     * Null on a fresh Pager; only set from a reply or by setRows.
     */
    private List<T> rows;

    /**
     * A pager for the first page, with endTime set to now.
     */
    public static <T> Pager<T> init() {
        Pager<T> pager = new Pager<>();
        // Uses the device's default time zone; a new formatter is made each call, so no
        // SimpleDateFormat instance is shared across threads.
        pager.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return pager;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
