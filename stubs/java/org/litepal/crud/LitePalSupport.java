// Stand-in for LitePal's LitePalSupport: base class of stored models.
package org.litepal.crud;

public class LitePalSupport {
    transient long baseObjId;

    public boolean save() {
        return DataHandler.save(this);
    }

    protected long getBaseObjId() {
        return baseObjId;
    }
}
