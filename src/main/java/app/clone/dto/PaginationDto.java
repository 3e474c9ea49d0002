/*
 * Paging metadata (page number, page size, total count and page count) exposed read-only through
 * getters, with equality and hash comparing all four ints.
 */
package app.clone.dto;

public final class PaginationDto {
    private int page;
    private int limit;
    private int total;
    private int pages;
    
    public final int getPage() {
        return page;
    }
    
    public final int getLimit() {
        return limit;
    }
    
    public final int getTotal() {
        return total;
    }
    
    public final int getPages() {
        return pages;
    }
    
    public PaginationDto() {
        super();
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaginationDto)) {
            return false;
        }
        PaginationDto pagination = (PaginationDto) other;
        if (page != pagination.page) {
            return false;
        }
        if (limit != pagination.limit) {
            return false;
        }
        if (total != pagination.total) {
            return false;
        }
        return pages == pagination.pages;
    }
    
    @Override
    public int hashCode() {
        // Polynomial hash with factor 31 in field order: page 1, limit 20, total 45, pages 3 gives
        // ((1*31+20)*31+45)*31+3 = 50409. Large values wrap silently in int arithmetic.
        return ((page * 31 + limit) * 31 + total) * 31 + pages;
    }
    
    @java.lang.Override
    public java.lang.String toString() {
        return "PaginationDto(page=" + page + ", limit=" + limit + ", total=" + total + ", pages=" + pages + ")";
    }
}
