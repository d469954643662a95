package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;

/** A node of the parts-category tree (level 1 to 3; pId is the parent's id; leaf has no children). */
public class V2TextModel implements Serializable {
    private String id;
    private String pId;
    private String name;
    private int level;
    private boolean leaf;

    public String getId() {
        return id;
    }

    public String getPId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLeaf() {
        return leaf;
    }
}
