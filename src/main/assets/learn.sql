CREATE TABLE category (id INTEGER PRIMARY KEY, cen TEXT, cfr TEXT, img TEXT);
CREATE TABLE item (id INTEGER PRIMARY KEY, cat_id INTEGER REFERENCES category(id), en TEXT, fr TEXT, fav INTEGER DEFAULT 0);
INSERT INTO category VALUES
 (1, 'Greetings', 'Salutations', 'greetings.png'),
 (2, 'Food', 'Nourriture', 'food.png'),
 (3, 'Travel', 'Voyage', 'travel.png'),
 (4, 'Numbers', 'Nombres', 'numbers.png');
INSERT INTO item (cat_id, en, fr) VALUES
 (1, 'Hello', 'Bonjour'),
 (1, 'Good evening', 'Bonsoir'),
 (1, 'How are you?', 'Comment allez-vous ?'),
 (1, 'My name is Paul', 'Je m''appelle Paul'),
 (1, 'Goodbye', 'Au revoir'),
 (2, 'I am hungry', 'J''ai faim'),
 (2, 'The bill, please', 'L''addition, s''il vous plaît'),
 (2, 'A glass of water', 'Un verre d''eau'),
 (2, 'Bread and cheese', 'Du pain et du fromage'),
 (3, 'Where is the station?', 'Où est la gare ?'),
 (3, 'A ticket to Paris', 'Un billet pour Paris'),
 (3, 'Turn left', 'Tournez à gauche'),
 (3, 'I am lost', 'Je suis perdu'),
 (4, 'One', 'Un'),
 (4, 'Two', 'Deux'),
 (4, 'Three', 'Trois'),
 (4, 'Ten', 'Dix');
