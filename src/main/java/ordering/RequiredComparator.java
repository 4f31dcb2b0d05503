package ordering;

import java.util.Comparator;

import util.BooleanComparison;

// 实现 Comparator 接口的自定义比较器 RequiredComparator
public final class RequiredComparator implements Comparator {

    /**
     * 重写 compare 方法，用于比较两个 Requirement 对象
     *
     * @param o1 要比较的第一个对象
     * @param o2 要比较的第二个对象
     * @return 以互换后的顺序比较两者 isRequired() 的结果
     */
    @Override
    public int compare(Object o1, Object o2) {
        // Comparing o2's flag against o1's reverses the order that BooleanComparison.compare gives
        // for (o1, o2).
        Requirement right = (Requirement) o2;
        Requirement left = (Requirement) o1;
        return BooleanComparison.compare(right.isRequired(), left.isRequired());
    }

}
