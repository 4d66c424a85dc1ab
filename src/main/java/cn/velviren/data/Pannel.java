/*
 * Holds a panel's grid size, pages and background, along with its buttons kept in drawing order.
 */
package cn.velviren.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Pannel {
    public String backageground;
    public int cols;
    public String name;
    public int pages;
    public int rows;
    public ArrayList<PButton> buttons = new ArrayList<>();

    public void addButton(ArrayList<PButton> buttons) {
        OrderComparator comparator = new OrderComparator();
        // Replaces the list rather than appending to it, and sorts the caller's own list in place.
        // Collections.sort is stable, so buttons with equal z_order keep their input order.
        this.buttons = buttons;
        Collections.sort(buttons, comparator);
    }

    public void sortButtons() {
        addButton(this.buttons);
    }

    // Orders buttons by ascending z_order.
    public class OrderComparator implements Comparator<PButton> {
        @Override
        public int compare(PButton lhs, PButton rhs) {
            return lhs.z_order - rhs.z_order;
        }
    }
}
