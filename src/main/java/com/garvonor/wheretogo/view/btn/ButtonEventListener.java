package com.garvonor.wheretogo.view.btn;

/**
 * Events of a SectorMenuButton. index 0 is the main button, which only expands and collapses the
 * menu, so onButtonClicked reports 1 and up.
 */
public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    /**
     * Also fires when a fanned button is tapped, before onButtonClicked.
     */
    void onCollapse();
}
