package com.belrifen.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A strip's master and slave sockets: 1 marks the master; the slaves follow it, switching off
 * when its power falls below the limit level (0 low to 3 peak).
 */
public class PowerMasterInfo implements Serializable {

    /**
     * One entry per socket, 1 for the master. It is edited in place through getMaster, since there
     * is no setter.
     */
    private List<Integer> master = new ArrayList<>();
    private int limit;

    public List<Integer> getMaster() {
        return master;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
