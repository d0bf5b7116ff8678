/*
 * Builds the navigation tabs from a configuration response and holds each tab's title, icons, type
 * id, selection flag and the floating balls it offers. buildTabItems first indexes the response's
 * balls by id. It then walks the configured tab positions in order, creating one TabItem per
 * position and resolving that position's ball ids through the index. The builder fills only
 * typeId, selected and the ball list; name, icons, the single crystalBall and the pager are left
 * for callers to set.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.entity;

import android.support.annotation.Nullable;

import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CfgGetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabItem {
    // 导航栏标题
    public String name;
    // 导航栏标题-未选中状态的图标
    public String iconNormal;
    // 导航栏标题-选中状态的图标
    public String iconSelected;
    // 导航栏标题-默认图标
    public String iconDef;
    // 导航栏标题对应的typeId
    public String typeId;
    // 导航栏对应的水晶球
    public List<CrystalBall> crystalBallList;
    // 导航栏标题是否选中
    public boolean selected;
    /**
     * crystalBall is separate from crystalBallList, and buildTabItems never sets it.
     */
    public CrystalBall crystalBall;
    // 导航栏对应的内部跳转页面信息
    private Object pager;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * pager is stored as an Object. hasPager is true only when it holds an InternalPager, so null
     * or any other type gives false.
     */
    public boolean hasPager() {
        return pager instanceof InternalPager;
    }

    public List<CrystalBall> getCrystalBallList() {
        return crystalBallList;
    }

    public void setName(String titleName) {
        this.name = titleName;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCrystalBallList(List<CrystalBall> crystalBallList) {
        this.crystalBallList = crystalBallList;
    }

    public void setIconDef(String iconDef) {
        this.iconDef = iconDef;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public CrystalBall getCrystalBall() {
        return crystalBall;
    }

    public Object getPager() {
        return pager;
    }

    public void setCrystalBall(CrystalBall crystalBall) {
        this.crystalBall = crystalBall;
    }

    public void setPager(Object pager) {
        this.pager = pager;
    }

    /**
     * Never returns null; a null response gives an empty list.
     */
    public static List<TabItem> buildTabItems(@Nullable CfgGetResponse cfgGetResponse){
        List<TabItem> tabItems = new ArrayList<>();
        if(cfgGetResponse == null){
            return tabItems;
        }

        // 构建水晶球id和水晶球信息的map集合
        Map<String, CrystalBall> typeIdMap = new HashMap<>();
        List<CrystalBall> crystalBallList = cfgGetResponse.crystalBallList;
        if (crystalBallList != null) {
            for (int i = 0; i < crystalBallList.size(); i++) {
                CrystalBall crystalBall = crystalBallList.get(i);
                // Balls that share an id overwrite each other, so the last one in the list wins. A
                // null id is stored under the HashMap null key.
                typeIdMap.put(crystalBall.id, crystalBall);

            }
        }

        if(cfgGetResponse.cfg != null &&
                cfgGetResponse.cfg.tabItemList != null) {
            for (int i = 0; i < cfgGetResponse.cfg.tabItemList.size(); i++) {
                // One TabItem is created for every position, even when none of its ball ids is
                // known; such a tab gets an empty, non-null list.
                CfgGetResponse.CrystalBallPos ballPos = cfgGetResponse.cfg.tabItemList.get(i);
                TabItem tabItem = new TabItem();
                tabItem.setTypeId(ballPos.typeId);

                // selected is true only for the value 1; any other value means the tab is not
                // selected.
                tabItem.setSelected(ballPos.selected == 1);
                List<CrystalBall> ballList = new ArrayList<>();

                if (ballPos.crystalBallIds != null) {
                    // 取当前导航栏支持的水晶球
                    for (int j = 0; j < ballPos.crystalBallIds.size(); j++) {
                        String ballId = ballPos.crystalBallIds.get(j);
                        // Ids missing from the index are skipped, and the tab keeps the order of
                        // its ids. For example, ids [b, x, a] with x unknown give [b, a], and a
                        // repeated id adds the same ball twice.
                        CrystalBall crystalBall = typeIdMap.get(ballId);
                        if (crystalBall != null) {
                            ballList.add(crystalBall);
                        }
                    }
                }
                tabItem.setCrystalBallList(ballList);
                tabItems.add(tabItem);
            }
        }

        return tabItems;
    }

    @Override
    public String toString() {
        return "TabItem{" +
                "name='" + name + '\'' +
                ", iconNormal='" + iconNormal + '\'' +
                ", iconSelected='" + iconSelected + '\'' +
                ", crystalBallList=" + crystalBallList +
                ", typeId=" + typeId +
                '}';
    }
}
