/*
 * Contract for a lesson card: load its data, release its views, and report the character id it
 * shows.
 */
package app.syllable.learn.card;

public interface CardItem {
    /**
     * 卡片内容绑定实体
     */
    void loadData();

    /**
     * 卡片释放
     */
    void release();

    long getCharId();
}
