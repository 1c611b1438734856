CREATE TABLE IF NOT EXISTS users (
    id INT AUTO_INCREMENT PRIMARY KEY,
    uuid VARCHAR(36) NOT NULL UNIQUE,
    name VARCHAR(16) NOT NULL
);
CREATE TABLE IF NOT EXISTS survival_members (
    user_id INT PRIMARY KEY,
    gravestones INT NOT NULL DEFAULT 0,
    goldcoins INT NOT NULL DEFAULT 0,
    extra_playershops INT NOT NULL DEFAULT 0,
    glowcolor INT NOT NULL DEFAULT 0,
    settings TEXT,
    player_level INT NOT NULL DEFAULT 1,
    level_progress TEXT,
    pet TEXT,
    mail TEXT,
    keyfinder TEXT,
    weekly_stats TEXT,
    monthly_stats TEXT
);
