/*
 * Wraps a list of game entries, each a nested H5GameData holding six strings: gold, name, picture,
 * type, game URL and player URL. The outer class only stores the list and hands it back unchanged,
 * so it may be null or empty if never set. No field is checked or converted on the way in or out.
 */
package com.example.bean;

import java.util.List;

public class H5GameBean {


    public List<H5GameData> machineList;

    public List<H5GameData> getMachineList() {
        return machineList;
    }

    public void setMachineList(List<H5GameData> machineList) {
        this.machineList = machineList;
    }

    /**
     * One entry in machineList; every field is a String, gameGold included, so a caller needing a
     * number must parse it itself.
     */
    public static class H5GameData {

        public String gameGold;
        public String gameName;
        public String gamePic;
        public String gameType;
        public String gameUrl;
        public String playerUrl;

        public String getGameGold() {
            return gameGold;
        }

        public void setGameGold(String gameGold) {
            this.gameGold = gameGold;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getGamePic() {
            return gamePic;
        }

        public void setGamePic(String gamePic) {
            this.gamePic = gamePic;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

        public String getPlayerUrl() {
            return playerUrl;
        }

        public void setPlayerUrl(String playerUrl) {
            this.playerUrl = playerUrl;
        }
    }
}
