/*
 * Shows a tree in a ListView by flattening it: the adapter walks the roots depth-first and lists a
 * node's children only while the node is expanded, and the view toggles a node's expanded flag on
 * tap, then has the adapter rebuild its list and notify the ListView. Nodes link to their parent
 * through addChild, which is how depth is computed.
 */
package cn.melvonor.carrepair.view.treelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list showing a tree of any depth: the roots, and below each expanded node its children.
 * A tap on a row reports the node, then opens or closes it when it has children.
 */
public class NLevelTreeView extends ListView {

    private NLevelTreeNodeAdapter mAdapter;
    private OnTreeNodeClickListener mClickListener;
    private OnTreeNodeExpandListener mExpandListener;

    public NLevelTreeView(Context context) {
        this(context, null);
    }

    public NLevelTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The position indexes the adapter's current visible list, which matches the rows because
        // each toggle refreshes it.
        setOnItemClickListener((parent, view, position, id) -> {
            NLevelTreeNode node = mAdapter.getItem(position);
            if (mClickListener != null) mClickListener.onTreeNodeClick(this, node);
            if (node.getChilds().isEmpty()) return;
            if (node.isExpanded()) {
                collapseGroup(node);
            } else {
                expandGroup(node);
            }
        });
    }

    /**
     * Only this overload records the adapter that taps, expand and collapse use; it must be set
     * before the first tap.
     */
    public void setAdapter(NLevelTreeNodeAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        mClickListener = listener;
    }

    public void setOnTreeNodeExpandListener(OnTreeNodeExpandListener listener) {
        mExpandListener = listener;
    }

    public void expandGroup(NLevelTreeNode node) {
        // The before callback gets the adapter's live list, which refresh clears and refills; a
        // listener keeping it sees the expanded children appear, and the after callback receives
        // that same list object.
        if (mExpandListener != null) mExpandListener.onTreeNodeBeforeExpand(this, mAdapter.visibleNodes(), node);
        node.setExpanded(true);
        mAdapter.refresh();
        if (mExpandListener != null) mExpandListener.onTreeNodeAfterExpand(this, mAdapter.visibleNodes(), node);
    }

    public void collapseGroup(NLevelTreeNode node) {
        // Only this node's flag changes: descendants keep theirs, so expanding it again brings
        // back the subtree as it was; no expand listener is called.
        node.setExpanded(false);
        mAdapter.refresh();
    }

    public interface OnTreeNodeClickListener {
        void onTreeNodeClick(NLevelTreeView tree, NLevelTreeNode treeNode);
    }

    public interface OnTreeNodeExpandListener {
        void onTreeNodeBeforeExpand(NLevelTreeView parent, List<NLevelTreeNode> nodeList, NLevelTreeNode treeNode);

        void onTreeNodeAfterExpand(NLevelTreeView parent, List<NLevelTreeNode> nodeList, NLevelTreeNode treeNode);
    }

    /** A node: its name, its own id (pId, matched by its children's parent id) and data level. */
    public static class NLevelTreeNode {
        private String name;
        private String pId;
        /**
         * Stored level from the data, separate from the depth getLevel computes.
         */
        private int myLevel;
        private boolean leaf;
        private boolean check;
        private boolean expanded;
        private NLevelTreeNode parent;
        private final List<NLevelTreeNode> childs = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public int getMyLevel() {
            return myLevel;
        }

        public void setMyLevel(int myLevel) {
            this.myLevel = myLevel;
        }

        public boolean isLeaf() {
            return leaf;
        }

        public void setLeaf(boolean leaf) {
            this.leaf = leaf;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        /** Depth in the tree: 1 for a root. */
        public int getLevel() {
            // Walks parent links: a root is 1, its child 2, a grandchild 3; a node added without
            // addChild counts as a root.
            return parent == null ? 1 : parent.getLevel() + 1;
        }

        public List<NLevelTreeNode> getChilds() {
            // The live list; adding through it skips the parent link that addChild sets.
            return childs;
        }

        public NLevelTreeNode getChild(int index) {
            return childs.get(index);
        }

        public void addChild(NLevelTreeNode child) {
            // Adding the same node twice lists it twice; adding it under a second parent keeps it
            // in both lists but links it to the last.
            child.parent = this;
            childs.add(child);
        }
    }

    /** Adapter over the visible nodes of a tree; {@link #refresh()} after the tree changed. */
    public abstract static class NLevelTreeNodeAdapter extends BaseAdapterEx3<NLevelTreeNode> {
        private final List<NLevelTreeNode> mRoots;

        public NLevelTreeNodeAdapter(Context context, int layout, List<NLevelTreeNode> roots) {
            super(context, layout, new ArrayList<>());
            mRoots = roots;
            flatten();
        }

        public NLevelTreeNodeAdapter(List<NLevelTreeNode> roots) {
            // No context and layout 0: getView then takes the context from the list.
            this(null, 0, roots);
        }

        List<NLevelTreeNode> visibleNodes() {
            return mItems;
        }

        public void refresh() {
            flatten();
            notifyDataSetChanged();
        }

        private void flatten() {
            // Pre-order: roots A (expanded, children A1, A2) and B (collapsed, child B1) give A,
            // A1, A2, B; the roots list is held by reference, so changes to it show at the next
            // refresh.
            mItems.clear();
            for (NLevelTreeNode root : mRoots) add(root);
        }

        private void add(NLevelTreeNode node) {
            mItems.add(node);
            if (node.isExpanded()) {
                for (NLevelTreeNode child : node.getChilds()) add(child);
            }
        }
    }
}
