package com.obdario.me.view.view.azList;

import com.obdario.nearby.entity.UserBaseInfo;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 及非字母开头的排在最后。
 */
public class LettersComparator implements Comparator<UserBaseInfo> {

    @Override
    public int compare(UserBaseInfo l, UserBaseInfo r) {
        String left = l == null || l.getFirstLetter() == null ? "" : l.getFirstLetter();
        String right = r == null || r.getFirstLetter() == null ? "" : r.getFirstLetter();
        boolean leftOther = !isLetter(left);
        boolean rightOther = !isLetter(right);
        if (leftOther && rightOther) {
            return 0;
        }
        if (leftOther) {
            return 1;
        }
        if (rightOther) {
            return -1;
        }
        return left.compareTo(right);
    }

    private static boolean isLetter(String s) {
        return s.length() > 0 && Character.isLetter(s.charAt(0)) && !"#".equals(s);
    }
}
