package ego.emy.fertilization.game;

import java.util.ArrayList;

/**
 * Класс, задачами которого является предварительная обработка того, какие выбранные
 * пользователем клетки станут яйцеклеткой
 */
public class Egg {

    //Созданный для нынешней игры массив игровых клеток
    private MapCreator mapping;

    //0 - ещё не все игроки выбрали клетку
    //1 - клетку выбрали все игроки
    //-1 - ошибка: недопустимый id игрока
    private int gameState;

    //Список клеток, ставших яйцеклеткой.
    private ArrayList<Seed> seedListToEgg;

    /**
     * @param mapping - данные с вновь созданной игры
     */
    public Egg(MapCreator mapping) {
        this.mapping = mapping;
        gameState = 0;
        seedListToEgg = new ArrayList<Seed>();
    }

    //Метод обновления всех используемых данных.
    public void refreshEgg(){
        gameState = 0;
        seedListToEgg.clear();
    }

    //Выбранная пользователем клетка помещается в список клеток, что стала
    //самой яйцеклеткой
    int toEgg(Seed seed) {
        seedListToEgg.add(seed);
        seed.toEgg(true);
        //Это метод для проверки ошибок в генерации переданного эйди игрока
        for (int i = 0; i < seedListToEgg.size(); i++) {
            if (seedListToEgg.get(i).getId() > 6) {
                gameState = -1;
                return gameState;
            }
        }

        // The state becomes 1 only when the count equals getPlayerCount exactly, and it stays 1
        // until refreshEgg.
        if(seedListToEgg.size() == mapping.getPlayerCount()){
            gameState = 1;
        }
        return gameState;
    }

    //Метод получения списка клеток, что стали яйцеклеткой
    ArrayList<Seed> getSeedListToEgg() {
        return seedListToEgg;
    }
}
