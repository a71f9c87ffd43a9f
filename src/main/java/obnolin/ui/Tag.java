package obnolin.ui;

/**
 * 标记接口
 */
public interface Tag {
}
