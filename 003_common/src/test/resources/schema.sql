CREATE TABLE IF NOT EXISTS users (
    id INT AUTO_INCREMENT PRIMARY KEY,
    uuid VARCHAR(36) NOT NULL UNIQUE,
    name VARCHAR(16) NOT NULL
);
CREATE TABLE IF NOT EXISTS common_members (
    user_id INT PRIMARY KEY,
    settings TEXT,
    player_level INT NOT NULL DEFAULT 1,
    level_progress TEXT,
    pet TEXT,
    mail TEXT
);
