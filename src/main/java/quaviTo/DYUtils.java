package quaviTo;

import java.io.Serializable;

/**
 * Douyin live-room connector. Here only its product card, which the goods screens show.
 */
public class DYUtils {

    /** A product card of the live room: name, card id and picture. */
    public static class Product implements Serializable {
        private String name;
        private String cardId;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
