/*
 * One page of search results, with its 1-based page number, page size, total page count and total
 * matching rows.
 */
package com.ralsalia.util;

import java.util.List;

import lombok.*;

@Getter
@Setter
@AllArgsConstructor
public class Page<T> {

    private List<T> list;
    private int pageNumber;
    private int pageSize;
    private int totalPage;
    private int totalRow;

}
