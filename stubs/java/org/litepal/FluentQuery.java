// Stand-in for LitePal's FluentQuery (an ordered find).
package org.litepal;

import org.litepal.crud.DataHandler;

import java.util.List;

public class FluentQuery {
    private final String order;

    FluentQuery(String order) {
        this.order = order;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataHandler.find(modelClass, order);
    }
}
